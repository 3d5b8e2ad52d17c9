/*
 * Sends one HTML email. It reads the SMTP host, port, account and sender from config.properties on
 * the classpath, builds a JavaMail session and sends synchronously. Every failure is logged with
 * the recipient string and reported as false rather than thrown, from a missing config file to an
 * SMTP error.
 */
package com.galderel.hub.common.util;

import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送HTML邮件，SMTP配置取classpath下config.properties的mail.*
 */
public class EmailUtil {

    private static final Logger log = LoggerFactory.getLogger(EmailUtil.class);

    private static final String CONFIG_FILE = "/config.properties";

    /**
     * @param email 收件人，多个以逗号分隔
     * @param theme 主题
     * @param content HTML内容
     * @return 是否发送成功
     */
    public static Boolean sendEmail(String email, String theme, String content) {
        // If the config file is missing, load fails, the catch block runs and the method returns
        // false.
        try (InputStream in = EmailUtil.class.getResourceAsStream(CONFIG_FILE)) {
            final Properties config = new Properties();
            config.load(in);
            Properties props = new Properties();
            props.put("mail.smtp.host", config.getProperty("mail.smtp.host"));
            props.put("mail.smtp.port", config.getProperty("mail.smtp.port"));
            final String user = config.getProperty("mail.username");
            // SMTP auth is turned on only for a non-blank username. With a blank one the property
            // is "false", so the authenticator is not asked for credentials.
            props.put("mail.smtp.auth", String.valueOf(StringUtils.isNotBlank(user)));
            Session session = Session.getInstance(props, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(user, config.getProperty("mail.password"));
                }
            });
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(config.getProperty("mail.from")));
            // InternetAddress.parse splits a comma-separated recipient list. A malformed address
            // throws, which ends in the catch block and returns false.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(email));
            message.setSubject(theme, "UTF-8");
            message.setContent(content, "text/html;charset=UTF-8");
            message.setSentDate(new Date());
            Transport.send(message);
            return true;
        } catch (Exception e) {
            log.error("发送邮件失败:" + email, e);
            return false;
        }
    }
}
