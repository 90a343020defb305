package com.dorsavo.grabit.pojo;

/**
 * EventBus event from the settings screen: turns the switch of saveMode on or off.
 */
public class DownloadSettings {

    private SaveMode saveMode;
    private boolean enabled;

    public SaveMode getSaveMode() {
        return saveMode;
    }

    public void setSaveMode(SaveMode saveMode) {
        this.saveMode = saveMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
