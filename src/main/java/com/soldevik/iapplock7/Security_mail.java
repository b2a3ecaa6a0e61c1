package com.soldevik.iapplock7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;

public class Security_mail extends SherlockActivity {
	EditText txt_mail;
	Button btn_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_mail);
		txt_mail = (EditText) findViewById(R.id.txtMail);
		btn_save = (Button) findViewById(R.id.btnSave);

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mail = txt_mail.getText().toString().trim();
				if (mail.length() > 0) {
					SavePreferences("IOS7APPLOCK_mail", mail);
					startActivity(new Intent(Security_mail.this, Nevigation.class));
					finish();
				} else {
					txt_mail.setError(getString(R.string.specify_mail));
				}
			}
		});
	}

	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
