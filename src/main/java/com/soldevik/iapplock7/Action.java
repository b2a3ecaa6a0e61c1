/*
 * Holds the intent action string used for multiple-pick requests.
 */
package com.soldevik.iapplock7;

public class Action {
    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
}
