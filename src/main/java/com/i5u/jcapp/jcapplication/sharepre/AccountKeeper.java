/*
 * Keeps the signed-in account's six string fields in a private shared-preferences file, with one
 * cached copy in a static field. save updates the cache and the file together. getAccount rebuilds
 * the object from the file only while the cache is empty, and removeSharedPreference deletes every
 * key and clears the cache so the next read goes back to disk.
 */
package com.i5u.jcapp.jcapplication.sharepre;

import android.app.Activity;
import android.content.SharedPreferences;

import com.i5u.jcapp.jcapplication.App;
import com.i5u.jcapp.jcapplication.model.Account;

public class AccountKeeper {
	private final static String ACCOUNT="account";
	static Account mAccount;
	public static void save(Account acount) {
		mAccount=acount;
		SharedPreferences mySharedPreferences = App.getContext().getSharedPreferences(ACCOUNT,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString(ACCOUNT, acount.getAccount());
			editor.putString("secret", acount.getSecret());
			editor.putString("code", acount.getCode());
			editor.putString("name", acount.getName());
			editor.putString("yue", acount.getYue());
			editor.putString("dj", acount.getDj());
		// apply writes in the background, but mAccount already holds the new object, so a
		// getAccount call right after save sees it at once.
		editor.apply();
	}
	public static Account getAccount(){
		if (mAccount==null){
			SharedPreferences mySharedPreferences = App.getContext().getSharedPreferences(ACCOUNT,
					Activity.MODE_PRIVATE);
			String acc=mySharedPreferences.getString(ACCOUNT,"");
			// An empty or missing account name means nobody is signed in, so null is returned and
			// the other keys are not read.
			if (acc.equals(""))return null;
			String sec=mySharedPreferences.getString("secret","");
			String code=mySharedPreferences.getString("code","");
			String name=mySharedPreferences.getString("name","");
			String yue=mySharedPreferences.getString("yue","");
			String dj=mySharedPreferences.getString("dj","");
			mAccount=new Account(acc,sec,code,name,yue,dj);
		}
		return mAccount;
	}
	public  static void removeSharedPreference() {
		SharedPreferences mySharedPreferences = App.getContext().getSharedPreferences(ACCOUNT, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.remove(ACCOUNT);
		editor.remove("secret");
		editor.remove("code");
		editor.remove("name");
		editor.remove("yue");
		editor.remove("dj");
		editor.apply();
		mAccount = null;
	}
}
