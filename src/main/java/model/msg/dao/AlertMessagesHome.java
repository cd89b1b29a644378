/*
 * Looks up the text for an alert message id. It first scans the resource file built from the
 * provider id and language. If that gives nothing, it asks the message session. If that also gives
 * nothing, it returns the id itself. One shared instance is created on first call to getInstance.
 */
package model.msg.dao;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.MessageTranslationData;

import tasks.DIFMessages;

public class AlertMessagesHome {
	private static AlertMessagesHome messageInstance = null;
	private static final String MESSAGES_PATH = "/WEB-INF/messages/alertas/";
	
	public static AlertMessagesHome getInstance() {
		if (messageInstance == null)
			messageInstance = new AlertMessagesHome();
		
		return messageInstance;
	}
	
	public String getMessage(String providerId, String language, String messageId) {
		String message="";
		
		
		try {
		// Example: provider "3" and language "en" give the resource
		// "/WEB-INF/messages/alertas/3_en.msg"; a missing resource yields null and skips the scan.
		InputStream stream = DIFMessages.class.getResourceAsStream(MESSAGES_PATH + providerId + "_" + language + ".msg");

		if (stream != null) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream))) {
			String line = null;

			while ((line = reader.readLine()) != null) {
				// A limit of 2 keeps any further '=' inside the value; when several lines carry
				// the key, the last one wins.
				String[] split = line.split("=", 2);
				if (split.length == 2) {
					if (split[0].equals(messageId))
						message=split[1];
				}
			}
			}
		}

		if ("".equals(message)) {
			  MessageSessionLocal msgSession = MessageSessionUtil.getLocalHome().create();
	          // Here the provider id must parse as a short and the message id as a long.
	          MessageTranslationData alertMessage = msgSession.getMessage(new Short(providerId), language, new Long(messageId));
	          message=alertMessage.getMessageText();
		}
		
		if ("".equals(message))
			message=messageId;

		}
		catch (Exception e) {
			// Any failure, such as a parse error or a failed session lookup, falls back to
			// returning the message id unchanged.
			message= messageId;
		}
		return message;
	}
	

	
	
}
