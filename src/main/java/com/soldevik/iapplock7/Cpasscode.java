/*
 * Confirmation step of passcode setup: the user re-enters four digits on a keypad, and they are
 * compared with the code passed in the "passcode" extra. Each digit key appends to passcode and
 * calls FeelDot, which fills one dot per digit. On the fourth digit it either saves the code or
 * shakes the screen and starts over. On a match it writes IOS7APPLOCK_SetPasscode and
 * IOS7APPLOCK_Passcode to the "pref" preferences, then finishes if the intent has a "Change" extra
 * or opens Security_mail otherwise.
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

public class Cpasscode  extends SherlockActivity {
	TextView txt_back;
	TextView txt_clear;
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
	/**
	 * The code to confirm, read once in onCreate; FeelDot compares against it.
	 */
	String passcodez;
	ImageView img_dot1;
	ImageView img_dot2;
	ImageView img_dot3;
	ImageView img_dot4;
	/**
	 * Digits entered so far, at most four; reset to "" by Clear and after a mismatch.
	 */
	String passcode = "";
	String cpasscode = "";
	ImageView lout_lock_bg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cpasscode);
		passcodez = getIntent().getStringExtra("passcode");
		this.getSupportActionBar().hide();
		
		setcontent();
	}

	private void setcontent() {
		txt_back = (TextView) findViewById(R.id.txt_back);

		txt_clear = (TextView) findViewById(R.id.txt_clear);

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

		txt_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back returns to MainActivity and closes this screen, discarding the digits.
				Intent intent = new Intent(Cpasscode.this, MainActivity.class);
				startActivity(intent);
				finish();

			}
		});

		txt_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing to length 0 makes FeelDot redraw all four dots empty.
				passcode = "";
				FeelDot(passcode);

			}
		});

		lout_num1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With four digits already entered the key is ignored and only a toast is shown;
				// the other nine digit handlers repeat this guard and differ only in the digit
				// appended.
				if (passcode.length() > 3) {
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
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
					Toast.makeText(Cpasscode.this, " ", Toast.LENGTH_LONG)
							.show();
				} else {
					passcode = passcode + "0";
					FeelDot(passcode);
				}
			}
		});
	}

	/**
	 * Gives failure feedback: plays R.anim.shake on lout_shake and vibrates for 500 ms.
	 */
	private void shake() {
		Vibrator vibrator;
		Animation shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake); // "shake" is filename of anim xml

		findViewById(R.id.lout_shake).startAnimation(shakeAnimation);
		vibrator = (Vibrator) getApplicationContext().getSystemService(
				VIBRATOR_SERVICE);
		vibrator.vibrate(500);

	}

	/**
	 * For lengths 1 to 4 only the dot for the newest digit is filled, so earlier dots rely on
	 * previous calls; length 0 resets all four to open. For example, typing 1 then 2 fills dot1
	 * then dot2, and Clear redraws all four empty.
	 */
	private void FeelDot(String pass) {
		Log.i("String Lenght", "" + pass.length());
		if (pass.length() == 0) {
			Drawable d;

			d = getResources().getDrawable(R.drawable.open_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot1.setImageBitmap(bitmap);
			img_dot2.setImageBitmap(bitmap);
			img_dot3.setImageBitmap(bitmap);
			img_dot4.setImageBitmap(bitmap);

		}
		if (pass.length() == 1) {
			Drawable d;

			d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot1.setImageBitmap(bitmap);
		} else if (pass.length() == 2) {
			Drawable d;

			d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot2.setImageBitmap(bitmap);

		} else if (pass.length() == 3) {
			Drawable d;

			d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot3.setImageBitmap(bitmap);
		} else if (pass.length() == 4) {
			Drawable d;

			d = getResources().getDrawable(R.drawable.feel_dot);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			img_dot4.setImageBitmap(bitmap);

			// pass holds only digits, so this behaves like an exact match.
			if (passcodez.equalsIgnoreCase(pass)) {
				// SetPasscode is written before the code itself; both go to the same "pref" file
				// that AppLockerActivity reads.
				SavePreferences("IOS7APPLOCK_SetPasscode", "Yes");
				// passcode and pass are the same string here because every caller passes the
				// field.
				SavePreferences("IOS7APPLOCK_Passcode",
						passcode);

				Log.e("SetPasscode",""+	getpreferences("IOS7APPLOCK_SetPasscode"));
				// With a "Change" extra the flow ends here with a toast; without it, setup
				// continues to Security_mail.
				if(getIntent().hasExtra("Change"))
				{
					Toast.makeText(getApplicationContext(), "Your Passcode Is Changed Successfully", Toast.LENGTH_SHORT).show();
					finish();
				}
				else
				{
				Intent intent = new Intent(Cpasscode.this,
						Security_mail.class);
				startActivity(intent);
				finish();
				}

			} else {
				// On a mismatch the entered digits are discarded, and the recursive call with ""
				// takes the length-0 branch, emptying all dots so the user retries from the first
				// digit.
				shake();
				passcode = "";
				FeelDot(passcode);
			}

		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}
	/**
	 * Uses the same "pref" file and commit-on-write pattern as AppLockerActivity, so values saved
	 * here are visible to later reads at once.
	 */
	private void SavePreferences(String key, String value) 
	{
		SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private String getpreferences(String Key) {
		SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Unset keys read as "0".
		String data = pref.getString(Key, "0");
		return data;
	}

}
