package com.dorsavo.grabit.pojo;

/**
 * EventBus event from the settings screen: turns the switch of saveMode on or off.
 */
public class DownloadSettings {

    private SaveMode saveMode;
    private boolean autoSave;

    public SaveMode getSaveMode() {
        return saveMode;
    }

    public void setSaveMode(SaveMode saveMode) {
        this.saveMode = saveMode;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }
}
