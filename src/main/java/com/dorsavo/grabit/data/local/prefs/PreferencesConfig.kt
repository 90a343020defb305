/*
 * Implements PreferenceDao over PreferenceStore, mapping each setting to a fixed key with a
 * default. The flags for first-time use, background service, rating, caption info and what's-new
 * default to true, while auto-save defaults to false. The folder path falls back to the directory
 * from GrabItStorage.
 */
package com.dorsavo.grabit.data.local.prefs

import com.dorsavo.grabit.util.GrabItStorage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferencesConfig @Inject constructor(mSharedPreferences: PreferenceStore) : PreferenceDao {

    private val sharedPreferences: PreferenceStore = mSharedPreferences

    override fun isGrabItFirstTimeUser(): Boolean {
        // Reads true on a fresh install until clearFirstTimeUser writes false to the same key.
        return sharedPreferences.getBoolean("IsGrabItFirstTimeUser",true)
    }

    override fun isAutoSave(): Boolean {
        return sharedPreferences.getBoolean("AutoSave", false)
    }

    override fun setAutoSave(enabled: Boolean){
        sharedPreferences.putBoolean("AutoSave", enabled)
    }

    override fun isServiceBackground(): Boolean {
        // The background service counts as enabled until it is explicitly turned off.
        return sharedPreferences.getBoolean("ServiceBackground",true)
    }

    override fun setServiceBackground(enabled: Boolean) {
        sharedPreferences.putBoolean("ServiceBackground", enabled)
    }

    override fun clearFirstTimeUser(){
        sharedPreferences.putBoolean("IsGrabItFirstTimeUser",false)
    }

    override fun setFilePath(filePath: String) {
        sharedPreferences.putString("FilePath", filePath)
    }

    override fun getFilePath(): String {
        // The default directory is computed on every call but is only returned when no path has
        // been saved.
        val sDefaultValue = GrabItStorage.getGrabItDirectory()
        return sharedPreferences.getString("FilePath", sDefaultValue)
    }

    override fun incrementColdStartCount() {
        // Reads the current count and stores it plus one, so a stored 3 becomes 4.
        sharedPreferences.putInt("cold_start_count", getColdStartCount() + 1)
    }

    override fun getColdStartCount(): Int {
        // Shares its key with incrementColdStartCount.
        return sharedPreferences.getInt("cold_start_count")
    }


    override fun setRatingEligibility(enabled: Boolean) {
        sharedPreferences.putBoolean("rating_eligibility", enabled)
    }

    override fun isRatingEligibility(): Boolean{
        // Eligible by default until a caller writes false.
        return sharedPreferences.getBoolean("rating_eligibility", true)
    }

    override fun setCaptionInfo(enabled: Boolean) {
        sharedPreferences.putBoolean("caption_info", enabled)
    }

    override fun isCaptionInfo(): Boolean {
        return sharedPreferences.getBoolean("caption_info", true)
    }

    override fun isNotFirstTimeUser() : Boolean{
        // Negates the same key and default that isGrabItFirstTimeUser reads, so the two methods
        // always return opposite values.
        return !sharedPreferences.getBoolean("IsGrabItFirstTimeUser",true)
    }

    override fun getDisplayTooltip(): Int {
        // Uses PreferenceStore's integer default when no value has been stored.
        return sharedPreferences.getInt("display_tooltip")
    }

    override fun setDisplayTooltip(value: Int) {
        sharedPreferences.putInt("display_tooltip", value)
    }

    override fun isWhatsNew01(): Boolean{
        // Starts true on a new install and stays true until a caller writes false.
        return sharedPreferences.getBoolean("whats_new_01", true)
    }

    override fun setWhatsNew01(enabled: Boolean){
        sharedPreferences.putBoolean("whats_new_01", enabled)
    }

    override fun isWhatsNew21(): Boolean{
        // Uses a separate key from whats_new_01, so the two flags are cleared independently.
        return sharedPreferences.getBoolean("whats_new_21", true)
    }

    override fun setWhatsNew21(enabled: Boolean){
        sharedPreferences.putBoolean("whats_new_21", enabled)
    }

}
