/*
 * Supplies a fixed user name and password to JavaMail whenever a session asks for credentials; the
 * no-argument constructor leaves both null.
 */
package com.tencent.util.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SmtpAuthenticator extends Authenticator {

	String userName = null;
	String password = null;

	public SmtpAuthenticator() {

	}

	public SmtpAuthenticator(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(userName, password);
	}
}
