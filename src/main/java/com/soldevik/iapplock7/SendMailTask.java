package com.soldevik.iapplock7;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails the passcode: execute(fromEmail, fromPassword, toEmailList, emailSubject, emailBody).
 * The mail server is JavaMail's own setting, the system properties mail.smtp.host and mail.smtp.port.
 */
public class SendMailTask extends AsyncTask<Object, Void, Boolean> {
	private final Activity sendMailActivity;
	private ProgressDialog statusDialog;

	public SendMailTask(Activity activity) {
		sendMailActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		statusDialog = ProgressDialog.show(sendMailActivity, null,
				sendMailActivity.getString(R.string.sending_mail));
	}

	@Override
	protected Boolean doInBackground(Object... args) {
		final String fromEmail = (String) args[0];
		final String fromPassword = (String) args[1];
		@SuppressWarnings("unchecked")
		List<String> toEmailList = (List<String>) args[2];
		try {
			Properties props = new Properties();
			props.putAll(System.getProperties());
			props.put("mail.smtp.auth", "true");
			Session session = Session.getInstance(props, new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(fromEmail, fromPassword);
				}
			});
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(fromEmail));
			for (String toEmail : toEmailList) {
				InternetAddress to = new InternetAddress(toEmail);
				to.validate();
				message.addRecipient(Message.RecipientType.TO, to);
			}
			message.setSubject((String) args[3]);
			message.setText((String) args[4]);
			Transport.send(message);
			return true;
		} catch (MessagingException e) {
			Log.e("SendMailTask", "" + e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		statusDialog.dismiss();
		Toast.makeText(sendMailActivity,
				sent ? R.string.mail_sent : R.string.mail_not_sent,
				Toast.LENGTH_LONG).show();
	}
}
