/*
 * Provides one shared, fixed, ordered list of 29 BeatProgram values through INSTANCE.getBeats().
 * The last 24 entries, from CellRegeneration onward, follow the same order as the per-beat unlock
 * keys in SettingsStore. The first five entries have no such key there.
 */
package com.jalvovik.binauralbeatsmachine.billing;

import kotlin.collections.CollectionsKt;

import com.jalvovik.binauralbeatsmachine.program.BeatProgram;

import java.util.List;

public final class BeatCatalog {
	public static final BeatCatalog INSTANCE = new BeatCatalog();
	
	/**
	 * Position in this list is the order getBeats hands to callers, so reordering entries changes
	 * that order everywhere it is used.
	 */
	private static final List<BeatProgram> beats =
		CollectionsKt.listOf(new BeatProgram[]{
			BeatProgram.AstralProjection,
			BeatProgram.BalanceChakras,
			BeatProgram.BrainDetox,
			BeatProgram.DeepSleep,
			BeatProgram.ThirdEyeOpening,
			
			BeatProgram.CellRegeneration,
			BeatProgram.CreativeVisualization,
			BeatProgram.HangoverCure,
			BeatProgram.ImproveMentalTasks,
			BeatProgram.IncreaseFocus,
			
			BeatProgram.IqBooster,
			BeatProgram.LateralThinking,
			BeatProgram.StudyAid,
			BeatProgram.MentalStability,
			BeatProgram.PastLifeRegression,

			BeatProgram.ImproveReactions,
			BeatProgram.SeductionMindset,
			BeatProgram.SelfConfidence,
			BeatProgram.StayAlert,
			BeatProgram.Depression,

			BeatProgram.FeelGood, 
			BeatProgram.FatigueBuster, 
			BeatProgram.AwakenIntuition,
			BeatProgram.EndorphinRelease,
			BeatProgram.SchumannResonance,
			
			BeatProgram.HigherLevelThinking,
			BeatProgram.ReleaseHumanGrowthHormone,
			BeatProgram.MoodUplifter,
			BeatProgram.ChristConsciousness
		});

	private BeatCatalog() {
	}

	/**
	 * Returns the shared static list itself, so every caller sees the same object.
	 */
	public final List<BeatProgram> getBeats() {
		return BeatCatalog.beats;
	}
}
