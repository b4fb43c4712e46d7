/*
 * Sends a MailConfig as one SMTP message through JavaMail. The message holds a plain-text body
 * part followed by one part per attachment path, and it is addressed to the main recipient plus
 * any extra addresses. Credentials are attached only when the config asks for authentication.
 * Every messaging failure is reported as a false return.
 */
package com.tencent.util.mail;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {
	private static final String TAG = MailSender.class.getSimpleName();

	public boolean send(MailConfig mail) {
		Properties props = mail.getProperties();

		Authenticator authenticator = null;

		if (mail.isAuthenticationRequired()) {
			authenticator = new SmtpAuthenticator(mail.getUserName(),
					mail.getPassword());
		}

		// getInstance returns a new session, so each call uses its own properties and
		// authenticator.
		Session session = Session.getInstance(props, authenticator);

		boolean result = false;
		try {
			Message message = new MimeMessage(session);
			message.setFrom(new InternetAddress(mail.getFromAddress()));
			InternetAddress[] toAddresses;
			// The main address goes first and each extra address follows it, all under TO rather
			// than CC; two extra addresses give an array of three.
			String[] ccs = mail.getCcAddresses();
			if (ccs != null) {
				toAddresses = new InternetAddress[ccs.length + 1];
				toAddresses[0] = new InternetAddress(mail.getToAddress());
				for (int i = 0; i < ccs.length; i++){
					toAddresses[i + 1] = new InternetAddress(ccs[i]);
				}
			}else {
				toAddresses = new InternetAddress[]{new InternetAddress(mail.getToAddress())};
			}

			message.setRecipients(Message.RecipientType.TO, toAddresses);
			message.setSubject(mail.getSubject());
			message.setSentDate(new Date());
			String content = mail.getContent();
			Multipart multiparts = new MimeMultipart();
			BodyPart textBodyPart = new MimeBodyPart();
			textBodyPart.setText(content);
			multiparts.addBodyPart(textBodyPart);

			if (mail.getAttachmentPaths() != null) {
				for (int i = 0; i < mail.getAttachmentPaths().length; i++) {
					BodyPart bodyPart = new MimeBodyPart();
					// Each attachment part is named after the last segment of its path, so
					// /x/log.zip is sent as log.zip.
					content = mail.getAttachmentPaths()[i];
					File file = new File(content);
					String fileName = file.getName();
					FileDataSource fds = new FileDataSource(content);
					bodyPart.setDataHandler(new DataHandler(fds));
					bodyPart.setFileName(fileName);
					multiparts.addBodyPart(bodyPart);
				}
			}
			message.setContent(multiparts);
			// Transport.send connects using the session's properties; if it or any address parsing
			// above throws MessagingException, result stays false.
			Transport.send(message);
			result = true;
		} catch (MessagingException messagingException) {
		}
		return result;
	}
}
