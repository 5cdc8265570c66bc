/*
 * Assigns each locked BeatProgram a fixed case number, kept in an int array indexed by the
 * constant's ordinal. The static block runs once, when the class is first used and BeatProgram's
 * constants already exist. It fills the numbers 1 through 24 in the enum's own declaration order.
 * The five free programs declared first get no entry, so their slots keep Java's default of 0, a
 * value that no filled slot uses.
 */
package com.jalvovik.binauralbeatsmachine.Controller;

import com.jalvovik.binauralbeatsmachine.program.BeatProgram;

public final class ProgramSwitchMap {
    /**
     * Sized from BeatProgram.values().length, which is 29 with the current constants, so every
     * ordinal is a valid index. A constant added to the enum without a matching line below reads 0
     * here instead of failing.
     */
    public static final int[] $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram = new int[BeatProgram.values().length];

    static {
        // Indexing by ordinal() rather than by a fixed position keeps each number tied to its
        // constant even if the enum is reordered. With the current order, CellRegeneration has
        // ordinal 5 and gets 1, so each value below equals its constant's ordinal minus 4, up to
        // ChristConsciousness, whose ordinal 28 gets 24.
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.CellRegeneration.ordinal()] = 1;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.CreativeVisualization.ordinal()] = 2;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.HangoverCure.ordinal()] = 3;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.ImproveMentalTasks.ordinal()] = 4;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.IncreaseFocus.ordinal()] = 5;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.IqBooster.ordinal()] = 6;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.LateralThinking.ordinal()] = 7;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.StudyAid.ordinal()] = 8;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.MentalStability.ordinal()] = 9;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.PastLifeRegression.ordinal()] = 10;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.ImproveReactions.ordinal()] = 11;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.SeductionMindset.ordinal()] = 12;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.SelfConfidence.ordinal()] = 13;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.StayAlert.ordinal()] = 14;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.Depression.ordinal()] = 15;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.FeelGood.ordinal()] = 16;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.FatigueBuster.ordinal()] = 17;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.AwakenIntuition.ordinal()] = 18;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.EndorphinRelease.ordinal()] = 19;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.SchumannResonance.ordinal()] = 20;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.HigherLevelThinking.ordinal()] = 21;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.ReleaseHumanGrowthHormone.ordinal()] = 22;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.MoodUplifter.ordinal()] = 23;
        $SwitchMap$com$jalvovik$binauralbeatsmachine$program$BeatProgram[BeatProgram.ChristConsciousness.ordinal()] = 24;
    }
}
