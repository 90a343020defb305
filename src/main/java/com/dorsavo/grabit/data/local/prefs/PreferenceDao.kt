package com.dorsavo.grabit.data.local.prefs

/**
 * PreferencesConfig implements these. An unset flag reads as true, except AutoSave, which defaults
 * to false.
 */
interface PreferenceDao {

    //Start - first time check operations
    fun isGrabItFirstTimeUser(): Boolean
    fun clearFirstTimeUser()
    fun isNotFirstTimeUser(): Boolean
    //End - first time check operations

    //Start - folder path operations
    fun getFilePath() : String
    fun setFilePath(filePath: String)
    //End - folder path operations

    //Start - AutoSave NewMedia operation methods
    fun setAutoSave(enabled: Boolean)
    fun isAutoSave(): Boolean
    //End - AutoSave NewMedia operation methods

    //Start - Background service operation methods
    fun setServiceBackground(enabled: Boolean)
    fun isServiceBackground(): Boolean
    //End - Service background operation methods

    //Start - Tool tips
    fun setDisplayTooltip(value:Int)
    fun getDisplayTooltip(): Int

    //End - Tool tips

    //Rate us - dialog
    fun getColdStartCount(): Int
    fun incrementColdStartCount()

    /**
     * Eligible by default until set to false.
     */
    fun setRatingEligibility(enabled: Boolean)
    fun isRatingEligibility(): Boolean
    //Rate us end - dialog end

    //Caption Info
    fun setCaptionInfo(enabled: Boolean)
    fun isCaptionInfo(): Boolean

    //Whats new start
    fun setWhatsNew01(enabled: Boolean)
    fun isWhatsNew01(): Boolean

    fun setWhatsNew21(enabled: Boolean)
    fun isWhatsNew21(): Boolean

}
