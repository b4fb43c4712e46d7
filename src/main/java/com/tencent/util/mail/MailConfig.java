/*
 * Adds extra recipient addresses to MailMessage, which MailSender sends alongside the main
 * address.
 */
package com.tencent.util.mail;

public class MailConfig extends MailMessage {

	/**
	 * @return the ccAddresses
	 */
	public String[] getCcAddresses() {
		return ccAddresses;
	}

	private String[] ccAddresses;
}
