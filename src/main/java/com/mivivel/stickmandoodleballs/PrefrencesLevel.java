/*
 * Wraps the "Prefrences" store, a store separate from the "fallingBalls" one that Options reads.
 * Each setter writes one key and flushes at once, so the value is saved right away. Each getter
 * returns a fixed default when the key is missing.
 */
package com.mivivel.stickmandoodleballs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefrencesLevel {
	Preferences pref;

	static boolean gethelpbool=false;
	static int counter=0;
	int firstScore;
	int secondScore;
	int thirdScore;
	PrefrencesLevel(){
		pref = Gdx.app.getPreferences("Prefrences"); 
	}

	public void setLevelInApp(boolean setLevel11InApp){ 
		pref.putBoolean("Level11InApp", setLevel11InApp); 
		pref.flush(); 
	}
	public boolean getLevelInApp(){ 
		// Defaults to true when never set.
		return pref.getBoolean("Level11InApp",true ); 
	}
	public void setUserName(String userName){
		pref.putString("UserName", userName); 
		pref.flush(); 
	}
	public String getUserName(){
		// Returns an empty string when no name has been stored.
		return pref.getString("UserName","" ); 
	}

	public void setTheme(int theme){
		pref.putInteger("Theme", theme); 
		pref.flush(); 
	}
	public int getTheme(){
		// Theme and character both default to 1.
		return pref.getInteger("Theme",1 ); 
	}

	public void setCharacter(int character){
		pref.putInteger("Character", character); 
		pref.flush(); 
	}
	public int getCharacter(){
		return pref.getInteger("Character",1 ); 
	}

	public void setheyZap(boolean heyZap){
		pref.putBoolean("heyZap", heyZap); 
		pref.flush(); 
	}
	public boolean getheyZap(){
		// Defaults to true until explicitly set.
		return pref.getBoolean("heyZap",true ); 
	}

	public void setShowHelp(boolean ShowHelp){ 
		pref.putBoolean("ShowHelp", ShowHelp); 
		pref.flush(); 
	}
	public boolean getShowHelp(){
		// Help is shown by default until false is stored.
		return pref.getBoolean("ShowHelp",true ); 
	}

}
