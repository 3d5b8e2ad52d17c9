/*
 * Entry point for the batch process: it loads the Spring context from classpath
 * spring/applicationContext.xml and logs before and after startup.
 */
package com.galderel.hub.batch.main;

import org.apache.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class StartupMain {

    private static Logger logger = Logger.getLogger(StartupMain.class);

    private static final String SPRING_FILE = "classpath:spring/applicationContext.xml";

    public static void main(String[] args) throws Exception {
        initSpring();
    }

    /**
     * The context is created and left open rather than closed, and this annotation silences the
     * compiler's warning about that unclosed resource.
     */
    @SuppressWarnings("resource")
    public static void initSpring() throws Exception {
        logger.info("Spring 初始化！");

        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(SPRING_FILE);
        context.getStartupDate();
        logger.info("Spring 初始化成功！");
    }
}
