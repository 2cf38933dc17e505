/*
 * Holds app-wide state: the current language, a contact list persisted in SharedPreferences, the
 * contact being edited, a level id, a previous index and the DataBaseHelper. onCreate calls
 * loadPreferences, which reads the saved language and deletes the database file when the installed
 * version code is higher than the stored one. It then falls back to the device locale or English,
 * and finally loads the contacts. openDataBase must run before getDB or saveLanguage(code, true),
 * because the helper is assigned only there. Contacts are written as indexed "contact_i" and
 * "email_i" pairs together with the language.
 */
package epr.selectiontool;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import epr.selectiontool.misc.mobile;
import epr.selectiontool.repository.DataBaseHelper;
import epr.selectiontool.repository.contactInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class eprApplication extends Application {
    
    /**
     * Null until openDataBase runs; getDB returns whatever it holds at the time.
     */
    private DataBaseHelper myDatabaseHelper;
    // Name of the shared file
    public static final String PREFS_NAME = "appPrefFile";
    public static final String tracker_number = "UA-XXXXXXXX-X";
     // List of supported language 
    private String[] supportedLanguages = {"en_US", "fr_FR", "es_ES", "de_DE", "tr_TR", "zh_CN", "pl_PL"};
    private String currentLanguageCode;
    /**
     * Starts at -1 and is only read and written through its accessors here.
     */
    private int previousOne;

    private int currentLevelId;
    
    private contactInfo currentContact;
    private ArrayList<contactInfo> contactsList;
    
    /**
     * These defaults apply before onCreate; loadPreferences then replaces the language with the
     * saved or detected one.
     */
    public eprApplication() {
        // default language : English
        this.currentLanguageCode = "en_US";
        this.previousOne = -1;
        this.currentLevelId = 1;
        this.currentContact = null;
        this.contactsList = new ArrayList<contactInfo>();
    }

    /**
     * @return the currentLevelId
     */
    public int getCurrentLevelId() {
        return currentLevelId;
    }

    /**
     * @param currentLevelId the currentLevelId to set
     */
    public void setCurrentLevelId(int currentLevelId) {
        this.currentLevelId = currentLevelId;
    }


    /**
     * @return the previousOne
     */
    public int getPreviousOne() {
        return previousOne;
    }

    /**
     * @param previousOne the previousOne to set
     */
    public void setPreviousOne(int previousOne) {
        this.previousOne = previousOne;
    }
    
    @Override
    public void onCreate(){
        super.onCreate();
        this.currentContact=null;
        loadPreferences();
    }
    
    /**
     * Uses two separate try blocks, so an IOException from createDataBase is logged and opening is
     * still attempted. Translations are loaded for the language chosen in loadPreferences.
     */
    public void openDataBase() {
        try {
            myDatabaseHelper = new DataBaseHelper(this);
            myDatabaseHelper.createDataBase();
        } catch (IOException ex) {
            Logger.getLogger(RangeSelectionActivity.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            myDatabaseHelper.openDataBase();
            myDatabaseHelper.loadTranslations(this.currentLanguageCode);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }
    
    private void loadPreferences() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An empty string means no language has been saved yet; it is checked further down.
        currentLanguageCode = settings.getString("language", "");
        // Stored version defaults to 2. Example: installed 5 and stored 3 means the database file
        // is deleted, then 5 is saved. If the delete fails, 5 is not saved and deletion is retried
        // on the next launch.
        int currentVersion = settings.getInt("versioncode", 2);
        try {
            if (mobile.getAppVersion(this).versionCode > currentVersion) {
                File oldDB = getDatabasePath("epr_database.db");
                if (oldDB.exists()) {
                    boolean deleteDone = oldDB.delete();
                    if (deleteDone) {
                        saveCurrentVersionCode();
                    }
                } else {
                    saveCurrentVersionCode();
                }
            }

        } catch (PackageManager.NameNotFoundException ex) {
            Logger.getLogger(eprApplication.class.getName()).log(Level.SEVERE, null, ex);
        }

        // isLanguageDeviceSupported overwrites currentLanguageCode with the device locale. An
        // unsupported locale falls back to en_US without saving, so detection repeats on each
        // launch. A supported one is saved with false, because the database helper is not open
        // yet.
        if (currentLanguageCode.equals("")) {
            if (!isLanguageDeviceSupported()) {
                this.currentLanguageCode = "en_US";// default language
            } else {
                saveLanguage(currentLanguageCode, false);
            }
        }//end-if : language not saved yet      
        // Appends to contactsList without clearing it, so any extra call would add the stored
        // contacts a second time.
        loadAllContacts();
    }

    private void saveCurrentVersionCode() throws PackageManager.NameNotFoundException {
        SharedPreferences settingsW = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editorW = settingsW.edit();
        editorW.putInt("versioncode", mobile.getAppVersion(this).versionCode);
        editorW.commit();
    }

    private boolean isLanguageDeviceSupported() {
        // Side effect: the device locale string becomes the current language even when it is not
        // supported; the caller then replaces it.
        currentLanguageCode = Locale.getDefault().toString();
        List sl = Arrays.asList(supportedLanguages);
        return sl.contains(currentLanguageCode);
    }

    /**
     * This function allows the users to use the seleced language for the first time
     * as well as update it.
     * 
     * @param code : Language code: for example, en_US, fr_FR,..
     * @param withTranslationLoading : if true then all translations will be loaded again
     * for the selected language
     */
    public void saveLanguage(String code, boolean withTranslationLoading) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("language", code);
        editor.commit();
        this.currentLanguageCode = code;

        if (withTranslationLoading) {
            myDatabaseHelper.loadTranslations(code);
        }

    }

    public void saveContactsList() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear() removes every key in the file, including versioncode, so only the language and
        // the contacts below are written back.
        editor.clear();
        editor.putString("language", this.currentLanguageCode); // save the language with contact information 
        // Indices are rewritten from 0 with no gaps, which is what the loading loop relies on.
        for (int i = 0; i < contactsList.size(); i++) {
            contactInfo currentContact = contactsList.get(i);
            editor.putString("contact_" + i, currentContact.getName());
            editor.putString("email_" + i, currentContact.geteMailAddress());
        }
        editor.commit();
        
    }//end-of-method 
    
    /**
     * 
     * This method loads all contacts from the preferences file of the application
     */    
    public void loadAllContacts () {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int i = 0;
        // Reading stops at the first missing index; entries with an empty name are skipped, but
        // counting continues past them.
        while (settings.contains("contact_" + i)) {
            String contactName = settings.getString("contact_"+i, "");
            String eMail = settings.getString("email_" + i, "");
            if (!contactName.equals("")) {
                contactInfo contact = new contactInfo(contactName, eMail);
                this.contactsList.add(contact);
            }//end-if 
            i++;
        }//end-while
        
    }
    
    /**
     * Returns the live list as a raw ArrayList, so changes made by callers affect what
     * saveContactsList writes.
     */
    public ArrayList getContactsList() {
        return this.contactsList;
    }

    public void addNewContact(contactInfo contact) {
        this.contactsList.add(contact);
        // Sorting happens before saving, so the stored indices follow the sorted order.
        // Collections.sort requires contactInfo to be Comparable.
        Collections.sort(this.contactsList);
        saveContactsList();
    }
    
    public DataBaseHelper getDB(){
        return this.myDatabaseHelper;
    }
    
    public String getCurrentLanguageCode() {
        return this.currentLanguageCode;
    }

    public void setCurrentContact(contactInfo currentContact) {
        this.currentContact = currentContact;
    }
    
    /**
     * Requires setCurrentContact to have been called with a non-null contact. The edit is saved
     * only if that object is an element of contactsList, because only contactsList is written.
     */
    public void updateCurrentContact (String name, String eMailAddress) {
        this.currentContact.setName(name);
        this.currentContact.seteMailAddress(eMailAddress);
        saveContactsList(); // save again the contact into the list
    }
    
    public void delCurrentContact () {
        // remove() matches by equals; if nothing matches, the list is unchanged but is still
        // saved.
        this.contactsList.remove(this.currentContact);
        this.currentContact = null;
        saveContactsList();
    }
    
    /**
     * 
     * @return the current contact information to be deleted or updated 
     */    
    public contactInfo getCurrentContact() {
        return this.currentContact;
    }
    

}//end-class
