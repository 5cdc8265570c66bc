/*
 * Stores unlock and ad-removal flags as booleans in the private SharedPreferences file "prefs".
 * There is one flag for all beats, one for ad removal, and one for each of 24 beats, in the same
 * order as the last 24 BeatCatalog entries. Every setter writes its key with apply(), which
 * updates the in-memory copy at once and saves to disk in the background. Every getter returns
 * false when its key was never written. No method combines the all-beats flag with a per-beat
 * flag; each is read separately.
 */
package com.jalvovik.binauralbeatsmachine.settings;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {
	
	private final String allBeatsKey;
	private final String removeAdsKey;
	
	/**
	 * Name of the preferences file; every flag below lives in this one file.
	 */
	private final String prefsName;

    //beat unlocking
	private final String cellRegenerationKey, creativeVisualizationKey, hangoverCureKey,
	improveMentalTasksKey,increaseFocusKey, iqBoosterKey, lateralThinkingKey, studyAidKey,
	mentalStabilityKey, pastLifeRegressionKey, improveReactionsKey, seductionMindsetKey,
	selfConfidenceKey, stayAlertKey, depressionKey, feelGoodKey, fatigueBusterKey,
	awakenIntuitionKey, endorphinReleaseKey, schumannResonanceKey, higherLevelThinkingKey,
	releaseHumanGrowthHormoneKey, moodUplifterKey, christConsciousnessKey;
    //beat unlocking

	
	private final SharedPreferences prefs;
	
	/**
	 * A null context fails the parameter check. Mode 0 is Context.MODE_PRIVATE, so the file is
	 * opened privately for this app.
	 */
	public SettingsStore(Context context) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		this.prefsName = "prefs";
		this.prefs = context.getSharedPreferences(prefsName, 0);

		// These strings are what persist on the device. Renaming a field is harmless, but editing
		// a string here makes values saved under the old key read as false.
		this.allBeatsKey = "isAllBeatsUnlocked";
		this.removeAdsKey = "remove_ads";


        //beat unlocking
        cellRegenerationKey = "cell_regeneration";
        // Each per-beat key is the beat's name in lower snake case. A new beat needs a matching
        // field, assignment, setter and getter.
        creativeVisualizationKey = "creative_visualization";
        hangoverCureKey = "hangover_cure";
        improveMentalTasksKey = "improve_mental_tasks";
        increaseFocusKey = "increase_focus";
        iqBoosterKey = "iq_booster";
        lateralThinkingKey = "lateral_thinking";
        studyAidKey = "study_aid";
        mentalStabilityKey = "mental_stability";
        pastLifeRegressionKey = "past_life_regression";
        improveReactionsKey = "improve_reactions";
        seductionMindsetKey = "seduction_mindset";
        selfConfidenceKey = "self_confidence";
        stayAlertKey = "stay_alert";
        depressionKey = "depression";
        feelGoodKey = "feel_good";
        fatigueBusterKey = "fatigue_buster";
        awakenIntuitionKey = "awaken_intuition";
        endorphinReleaseKey = "endorphin_release";
        schumannResonanceKey = "schumann_resonance";
        higherLevelThinkingKey = "higher_level_thinking";
        releaseHumanGrowthHormoneKey = "release_human_growth_hormone";
        moodUplifterKey = "mood_uplifter";
        christConsciousnessKey = "christ_consciousness";
        //beat unlocking
    }
	
	public final void setAllBeatsUnlocked(boolean isUnlocked) {
		// apply() returns before the disk write finishes. A getter called right after still sees
		// the new value, because the in-memory map is updated first.
		prefs.edit().putBoolean(allBeatsKey, isUnlocked).apply();
	}
	
	public final boolean isAllBeatsUnlocked() {
		// False until setAllBeatsUnlocked(true) has been stored, including on a fresh install or
		// after app data is cleared.
		return prefs.getBoolean(allBeatsKey, false);
	}
	
	public final void setRemoveAds(boolean isUnlocked) {
		// Despite the parameter name, true here records that ads are removed, under the remove_ads
		// key.
		prefs.edit().putBoolean(removeAdsKey, isUnlocked).apply();
	}
	
	public final boolean isRemoveAds() {
		// Defaults to false, so ads count as not removed until a true value is saved.
		return prefs.getBoolean(removeAdsKey, false);
	}

    //beat unlocking
    public final void setCellRegeneration(boolean isUnlocked) {
        // Per-beat setters all follow this pattern: one boolean under the beat's own key, written
        // with apply(). True marks that beat alone.
        prefs.edit().putBoolean(cellRegenerationKey, isUnlocked).apply();
    }

    public final boolean isCellRegeneration() {
        // Reports only this beat's own flag; it stays false even when isAllBeatsUnlocked() is
        // true.
        return prefs.getBoolean(cellRegenerationKey, false);
    }

    public final void setCreativeVisualization(boolean isUnlocked) {
        prefs.edit().putBoolean(creativeVisualizationKey, isUnlocked).apply();
    }

    public final boolean isCreativeVisualization() {
        return prefs.getBoolean(creativeVisualizationKey, false);
    }

    public final void setHangoverCure(boolean isUnlocked) {
        prefs.edit().putBoolean(hangoverCureKey, isUnlocked).apply();
    }

    public final boolean isHangoverCure() {
        return prefs.getBoolean(hangoverCureKey, false);
    }

    public final void setImproveMentalTasks(boolean isUnlocked) {
        prefs.edit().putBoolean(improveMentalTasksKey, isUnlocked).apply();
    }

    public final boolean isImproveMentalTasks() {
        return prefs.getBoolean(improveMentalTasksKey, false);
    }

    public final void setIncreaseFocus(boolean isUnlocked) {
        prefs.edit().putBoolean(increaseFocusKey, isUnlocked).apply();
    }

    public final boolean isIncreaseFocus() {
        return prefs.getBoolean(increaseFocusKey, false);
    }

    /**
     * Writing false does not remove the key; it stores an explicit false, which reads the same as
     * the default.
     */
    public final void setIqBooster(boolean isUnlocked) {
        prefs.edit().putBoolean(iqBoosterKey, isUnlocked).apply();
    }

    public final boolean isIqBooster() {
        return prefs.getBoolean(iqBoosterKey, false);
    }

    public final void setLateralThinking(boolean isUnlocked) {
        prefs.edit().putBoolean(lateralThinkingKey, isUnlocked).apply();
    }

    public final boolean isLateralThinking() {
        return prefs.getBoolean(lateralThinkingKey, false);
    }

    public final void setStudyAid(boolean isUnlocked) {
        prefs.edit().putBoolean(studyAidKey, isUnlocked).apply();
    }

    public final boolean isStudyAid() {
        return prefs.getBoolean(studyAidKey, false);
    }

    public final void setMentalStability(boolean isUnlocked) {
        prefs.edit().putBoolean(mentalStabilityKey, isUnlocked).apply();
    }

    public final boolean isMentalStability() {
        return prefs.getBoolean(mentalStabilityKey, false);
    }

    /**
     * Each call opens a new editor, so setting several beats issues one apply per beat rather than
     * one batch.
     */
    public final void setPastLifeRegression(boolean isUnlocked) {
        prefs.edit().putBoolean(pastLifeRegressionKey, isUnlocked).apply();
    }

    public final boolean isPastLifeRegression() {
        return prefs.getBoolean(pastLifeRegressionKey, false);
    }

    public final void setImproveReactions(boolean isUnlocked) {
        prefs.edit().putBoolean(improveReactionsKey, isUnlocked).apply();
    }

    public final boolean isImproveReactions() {
        return prefs.getBoolean(improveReactionsKey, false);
    }

    public final void setSeductionMindset(boolean isUnlocked) {
        prefs.edit().putBoolean(seductionMindsetKey, isUnlocked).apply();
    }

    public final boolean isSeductionMindset() {
        return prefs.getBoolean(seductionMindsetKey, false);
    }

    public final void setSelfConfidence(boolean isUnlocked) {
        prefs.edit().putBoolean(selfConfidenceKey, isUnlocked).apply();
    }

    public final boolean isSelfConfidence() {
        return prefs.getBoolean(selfConfidenceKey, false);
    }

    public final void setStayAlert(boolean isUnlocked) {
        prefs.edit().putBoolean(stayAlertKey, isUnlocked).apply();
    }

    public final boolean isStayAlert() {
        return prefs.getBoolean(stayAlertKey, false);
    }

    public final void setDepression(boolean isUnlocked) {
        prefs.edit().putBoolean(depressionKey, isUnlocked).apply();
    }

    public final boolean isDepression() {
        return prefs.getBoolean(depressionKey, false);
    }

    public final void setFeelGood(boolean isUnlocked) {
        prefs.edit().putBoolean(feelGoodKey, isUnlocked).apply();
    }

    public final boolean isFeelGood() {
        return prefs.getBoolean(feelGoodKey, false);
    }

    public final void setFatigueBuster(boolean isUnlocked) {
        prefs.edit().putBoolean(fatigueBusterKey, isUnlocked).apply();
    }

    /**
     * No method lists or counts the set flags, so finding which beats are unlocked means querying
     * each getter by name.
     */
    public final boolean isFatigueBuster() {
        return prefs.getBoolean(fatigueBusterKey, false);
    }

    public final void setAwakenIntuition(boolean isUnlocked) {
        prefs.edit().putBoolean(awakenIntuitionKey, isUnlocked).apply();
    }

    public final boolean isAwakenIntuition() {
        return prefs.getBoolean(awakenIntuitionKey, false);
    }

    public final void setEndorphinRelease(boolean isUnlocked) {
        prefs.edit().putBoolean(endorphinReleaseKey, isUnlocked).apply();
    }

    public final boolean isEndorphinRelease() {
        return prefs.getBoolean(endorphinReleaseKey, false);
    }

    public final void setSchumannResonance(boolean isUnlocked) {
        prefs.edit().putBoolean(schumannResonanceKey, isUnlocked).apply();
    }

    public final boolean isSchumannResonance() {
        return prefs.getBoolean(schumannResonanceKey, false);
    }

    public final void setHigherLevelThinking(boolean isUnlocked) {
        prefs.edit().putBoolean(higherLevelThinkingKey, isUnlocked).apply();
    }

    public final boolean isHigherLevelThinking() {
        return prefs.getBoolean(higherLevelThinkingKey, false);
    }

    public final void setReleaseHumanGrowthHormone(boolean isUnlocked) {
        prefs.edit().putBoolean(releaseHumanGrowthHormoneKey, isUnlocked).apply();
    }

    public final boolean isReleaseHumanGrowthHormone() {
        return prefs.getBoolean(releaseHumanGrowthHormoneKey, false);
    }

    public final void setMoodUplifter(boolean isUnlocked) {
        prefs.edit().putBoolean(moodUplifterKey, isUnlocked).apply();
    }

    public final boolean isMoodUplifter() {
        return prefs.getBoolean(moodUplifterKey, false);
    }

    /**
     * Last of the 24 per-beat pairs, matching the last BeatCatalog entry, ChristConsciousness.
     */
    public final void setChristConsciousness(boolean isUnlocked) {
        prefs.edit().putBoolean(christConsciousnessKey, isUnlocked).apply();
    }

    /**
     * Like every getter here, returns the stored flag, or false when absent. Reads are served from
     * the in-memory copy loaded from the prefs file.
     */
    public final boolean isChristConsciousness() {
        return prefs.getBoolean(christConsciousnessKey, false);
    }
    //beat unlocking
}
