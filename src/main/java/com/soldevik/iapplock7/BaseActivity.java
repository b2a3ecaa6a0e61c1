/*
 * Base activity that gives subclasses the shared ImageLoader singleton through a protected field.
 */
package com.soldevik.iapplock7;

import com.actionbarsherlock.app.SherlockActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends SherlockActivity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();

}
