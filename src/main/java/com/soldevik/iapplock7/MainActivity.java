/*
 * Drives a four-digit PIN screen. Each keypad tap appends one digit to passcode and calls FeelDot,
 * which fills one dot per digit. On the fourth digit, FeelDot decides what happens next from
 * values in the "pref" shared preferences. With no stored passcode, or with a "Change" extra, the
 * digits go to Cpasscode for confirmation. A match either records the "Lock" extra or opens
 * Nevigation. A mismatch shakes the screen, counts the failure and clears the entry, and after
 * five failures the forgot link mails the stored passcode through SendMailTask.
 */
package com.soldevik.iapplock7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends SherlockActivity {
	TextView txt_back;
	TextView txt_clear;
	TextView txt_forgot;
	RelativeLayout lout_num1;
	RelativeLayout lout_num2;
	RelativeLayout lout_num3;
	RelativeLayout lout_num4;
	RelativeLayout lout_num5;
	RelativeLayout lout_num6;
	RelativeLayout lout_num7;
	RelativeLayout lout_num8;
	RelativeLayout lout_num9;
	RelativeLayout lout_num0;
	ImageView img_dot1;
	ImageView img_dot2;
	ImageView img_dot3;
	ImageView img_dot4;
	ImageView lout_lock_bg;
	/**
	 * Holds the digits typed so far. It never exceeds four characters, because every keypad
	 * handler refuses to append once the length is above 3. It is reset to empty by the clear
	 * button and after a wrong attempt.
	 */
	String passcode = "";
	/**
	 * Counts failed attempts for this activity instance. The code here never resets it, and the
	 * forgot link is enabled when it reaches exactly 5.
	 */
	Integer wrong = 0;
	GlobalApplication ga;
	DatabaseAdapter objDb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().hide();
		
		// The app folder and database are set up on every creation of this screen, before any view
		// is bound.
		ga = new GlobalApplication();
		ga.createAppFolder();
		objDb = new DatabaseAdapter(getApplicationContext());
		objDb.createDatabase();
		Log.e("Log",""+objDb);
		// Must run after setContentView so that findViewById resolves the views of activity_main.
		setcontent();
	}

	private void setcontent() {
		txt_back = (TextView) findViewById(R.id.txt_back);
		txt_clear = (TextView) findViewById(R.id.txt_clear);
		txt_forgot = (TextView) findViewById(R.id.txt_forgot);
		lout_num1 = (RelativeLayout) findViewById(R.id.lout_num1);
		lout_num2 = (RelativeLayout) findViewById(R.id.lout_num2);
		lout_num3 = (RelativeLayout) findViewById(R.id.lout_num3);
		lout_num4 = (RelativeLayout) findViewById(R.id.lout_num4);
		lout_num5 = (RelativeLayout) findViewById(R.id.lout_num5);
		lout_num6 = (RelativeLayout) findViewById(R.id.lout_num6);
		lout_num7 = (RelativeLayout) findViewById(R.id.lout_num7);
		lout_num8 = (RelativeLayout) findViewById(R.id.lout_num8);
		lout_num9 = (RelativeLayout) findViewById(R.id.lout_num9);
		lout_num0 = (RelativeLayout) findViewById(R.id.lout_num0);
		img_dot1 = (ImageView) findViewById(R.id.img_dot1);
		img_dot2 = (ImageView) findViewById(R.id.img_dot2);
		img_dot3 = (ImageView) findViewById(R.id.img_dot3);
		img_dot4 = (ImageView) findViewById(R.id.img_dot4);

		// Back only finishes, so nothing is written to preferences and no unlock is recorded.
		txt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty buffer makes FeelDot take its length-0 branch, which redraws all four
				// dots as open.
				passcode = "";
				FeelDot(passcode);

			}
		});
		lout_num1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This branch runs only if a tap arrives while four digits are held. FeelDot
				// normally finishes or resets at four, so the toast is a fallback.
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "1";
					FeelDot(passcode);
				}
			}
		});
		lout_num2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "2";
					FeelDot(passcode);
				}
			}
		});
		lout_num3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "3";
					FeelDot(passcode);
				}
			}
		});
		lout_num4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "4";
					FeelDot(passcode);
				}
			}
		});
		lout_num5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "5";
					FeelDot(passcode);
				}
			}
		});
		lout_num6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "6";
					FeelDot(passcode);
				}
			}
		});
		lout_num7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "7";
					FeelDot(passcode);
				}

			}
		});
		lout_num8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "8";
					FeelDot(passcode);
				}

			}
		});
		lout_num9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "9";
					FeelDot(passcode);
				}

			}
		});
		lout_num0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passcode.length() > 3) {
					Toast.makeText(MainActivity.this, " ", Toast.LENGTH_LONG).show();
				} else {
					passcode = passcode + "0";
					FeelDot(passcode);
				}

			}
		});
		txt_forgot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Log.i("SendMailActivity", "Send Button Clicked.");
				
			    String fromEmail = "sender@mail.example";
			    String fromPassword ="YOUR_MAIL_PASSWORD";
			    // The stored value is split on commas and the whitespace around them is dropped,
			    // so "a@x, b@y" gives two recipients. If the key was never saved, getpreferences
			    // returns "0" and the list is just ["0"].
			    List<String> toEmailList = Arrays.asList(getpreferences("IOS7APPLOCK_mail").split("\\s*,\\s*"));
			    Log.i("SendMailActivity", "To List: " + toEmailList);
			    String emailSubject = "iOS 7 Applock";
			    // Reads the stored passcode itself so it can be placed in the mail body.
			    String sendpasscode = getpreferences("IOS7APPLOCK_Passcode");
			    String emailBody = "Dear user your passcode is : "+sendpasscode+" Thank You";
			    // SendMailTask receives its arguments in this order: sender, sender password,
			    // recipient list, subject, body.
			    new SendMailTask(MainActivity.this).execute(fromEmail, fromPassword, 
			            toEmailList, emailSubject, emailBody);
				
			}

		});
		// The forgot link starts non-clickable. The mismatch path in FeelDot turns it on after the
		// fifth wrong attempt.
		txt_forgot.setClickable(false);

	}

	/**
	 * Redraws the dots one step at a time: only the dot for the current length is filled. It
	 * therefore relies on being called after every single-digit append; for example, "12" fills
	 * dot2 because the earlier call for "1" already filled dot1. Length 0 resets all four dots to
	 * open.
	 */
	private void FeelDot(String pass) {
		Log.i("String Lenght", "" + pass.length());
		if (pass.length() == 0)
		{
			Drawable d = getResources().getDrawable(R.drawable.open_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot1.setImageBitmap(bitmap);
			img_dot2.setImageBitmap(bitmap);
			img_dot3.setImageBitmap(bitmap);
			img_dot4.setImageBitmap(bitmap);
		}
		
		// Only lengths 1 to 4 do anything here, and only length 4 leads on to checking the
		// passcode.
		if (pass.length() == 1) {
			Drawable d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot1.setImageBitmap(bitmap);
		} else if (pass.length() == 2) {
			Drawable d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot2.setImageBitmap(bitmap);
		} else if (pass.length() == 3) {
			Drawable d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot3.setImageBitmap(bitmap);
		} else if (pass.length() == 4) {
			Drawable d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot4.setImageBitmap(bitmap);
			// At four digits there are three outcomes. Because && binds tighter than ||, the first
			// branch is taken when both keys still hold the default "0", or whenever the intent
			// carries "Change", whatever is stored.
			Log.e("SetPasscode", ""+getpreferences("IOS7APPLOCK_SetPasscode"));
			// no passcode stored yet, or a change was requested: go on to confirm the new one
			if(getpreferences("IOS7APPLOCK_SetPasscode").equalsIgnoreCase("0") && getpreferences("IOS7APPLOCK_Passcode").equalsIgnoreCase("0") || getIntent().hasExtra("Change"))
			{
				Intent intent = new Intent(MainActivity.this,Cpasscode.class);
				// The entered digits go to Cpasscode as the "passcode" extra. finish() removes
				// this screen, so going back from Cpasscode does not return here.
				intent.putExtra("passcode", pass);
				if(getIntent().hasExtra("Change"))
				{
					intent.putExtra("Change", "yes");
				}
				startActivity(intent);
				finish();
				
			}else if(getpreferences("IOS7APPLOCK_Passcode").equals(pass))
			{
				if(getIntent().hasExtra("Lock"))
				{
					// opened by AppLockerService over a locked app: unlock it and go back to it
					SavePreferences("IOS7APPLOCK_Unlocked", getIntent().getStringExtra("Lock"));
				}
				else
				{
					// A match without a "Lock" extra opens Nevigation. Both match paths then
					// finish this screen.
					Intent s = new Intent(MainActivity.this,Nevigation.class);
					startActivity(s);
				}
				finish();
			}
			else
			{
				// On a mismatch, the screen shakes, the failure is counted and the buffer is
				// emptied. The recursive FeelDot("") reopens all four dots and returns without
				// reaching this branch again, because its length is 0.
				shake();
				wrong++;
				passcode="";
				FeelDot(passcode);
				// Comparing with == shows the link exactly at the fifth failure. Later failures
				// leave it visible, since nothing here hides it again.
				if(wrong == 5)
				{
					txt_forgot.setVisibility(View.VISIBLE);
					txt_forgot.setClickable(true);
				}
			}
		}
	}
	
	/**
	 * Plays the shake animation on lout_shake and vibrates for 500 ms.
	 */
	private void shake() {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(R.id.lout_shake).startAnimation(shake);
		Vibrator v = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(500);
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Writes synchronously with commit to the same "pref" file that getpreferences reads.
	 */
	private void SavePreferences(String key, String value)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	private String getpreferences( String key)
	{
		SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
		// Missing keys read back as "0", which is why the first-run check in FeelDot compares
		// against "0".
		String restoredText = prefs.getString(key, "0");
		return restoredText;
	}
	
	
}
