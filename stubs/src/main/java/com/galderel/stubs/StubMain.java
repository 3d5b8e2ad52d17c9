package com.galderel.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 启动全部替身(stand-in)：HTTP接口(PartnerStub)、MongoDB(mongo-java-server，内存)、SMTP(GreenMail)。
 * 端口与密钥见 stub.properties，与 003_batch 的 config.properties 及初始配置数据一致；
 * 各系统的初始数据(借款、产品、银行、员工、文件等)见 stub-data.json。
 */
public class StubMain {

    public static PartnerStub http;
    public static GreenMail smtp;
    public static MongoServer mongo;

    public static synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = StubMain.class.getResourceAsStream("/stub.properties")) {
            props.load(in);
        }
        mongo = new MongoServer(new MemoryBackend());
        mongo.bind("localhost", Integer.parseInt(props.getProperty("mongo.port")));
        smtp = new GreenMail(new ServerSetup(Integer.parseInt(props.getProperty("smtp.port")), "localhost", "smtp"));
        smtp.start();
        http = new PartnerStub(Integer.parseInt(props.getProperty("http.port")),
                System.getProperty("stub.journal", "stubs-journal.log"), props);
        try (InputStream in = StubMain.class.getResourceAsStream("/stub-data.json")) {
            http.load(in);
        }
        http.start();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stubs ready, journal: " + System.getProperty("stub.journal", "stubs-journal.log"));
    }
}
