package com.tencent.util.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.tencent.util.LogPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback mail: the zipped logs go out through MailSender to an SMTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSenderTest {

    private GreenMail greenMail;
    private int port;

    @Before
    public void startServer() throws Exception {
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
    }

    @After
    public void stopServer() {
        greenMail.stop();
    }

    @Test
    public void zippedLogsArriveAsAttachment() throws Exception {
        File logDir = new File(LogPaths.LOG_PATH);
        logDir.mkdirs();
        FileOutputStream log = new FileOutputStream(new File(logDir, "camera.log"));
        log.write("preview started".getBytes("UTF-8"));
        log.close();

        MailConfig config = new MailConfig();
        config.setHost("127.0.0.1");
        config.setPort(String.valueOf(port));
        // Without authentication: GreenMail runs in this process and takes javax.mail's default
        // session too, which refuses a second user with another authenticator.
        config.setAuth(false);
        config.setUserName("feedback.sender@mail.example");
        config.setFrom(config.getUserName());
        config.setTo("feedback.receiver@mail.example");
        config.setSubject("[Feeback] -3.5.1");
        config.setContent("uin:\nDeficeInfo:imei0");
        String zip = LogZipper.zipLogs(RuntimeEnvironment.getApplication(), "log");
        assertNotNull(zip);
        config.setAttachments(new String[] {zip});

        assertTrue(new MailSender().send(config));

        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("[Feeback] -3.5.1", received[0].getSubject());
        Multipart parts = (Multipart) received[0].getContent();
        assertEquals(2, parts.getCount());
        assertTrue(((String) parts.getBodyPart(0).getContent()).contains("imei0"));
        Part attachment = parts.getBodyPart(1);
        assertEquals("log.zip", attachment.getFileName());
        ZipInputStream in = new ZipInputStream((InputStream) attachment.getContent());
        ZipEntry entry = in.getNextEntry();
        assertEquals("camera.log", new File(entry.getName()).getName());
        in.close();
    }
}
