package com.tencent.util.mail;

import java.util.Properties;

/**
 * One mail to send over SMTP: the server, its credentials and the message with its attachments.
 */
public class MailMessage {

	private String host;
	private String port;
	private boolean auth;
	private String userName;
	private String password;
	private String from;
	private String to;
	private String subject;
	private String content;
	private String[] attachments;

	/**
	 * SMTP session properties for this server; port 465 is SMTP over SSL.
	 */
	public Properties getProperties() {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", String.valueOf(auth));
		if ("465".equals(port)) {
			props.put("mail.smtp.ssl.enable", "true");
		}
		return props;
	}

	public boolean isAuthenticationRequired() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFromAddress() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getToAddress() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getAttachmentPaths() {
		return attachments;
	}

	public void setAttachments(String[] attachments) {
		this.attachments = attachments;
	}
}
