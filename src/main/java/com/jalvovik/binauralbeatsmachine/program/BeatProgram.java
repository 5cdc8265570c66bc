/*
 * Defines the beat programs as enum constants, each overriding four methods that return its
 * display title, an image identifier, a frequency label and whether the user may play it. The
 * first five constants answer availability with a constant true. Every later one asks App's
 * SettingsStore, through App.companion.getSharedPreferences(), for a global unlock flag and then
 * for a flag of its own. The store is read on each call and nothing is cached, so a change in the
 * unlock state shows up on the next isAvailable call. Declaration order sets each ordinal, which
 * ProgramSwitchMap uses to number the locked programs 1 to 24.
 */
package com.jalvovik.binauralbeatsmachine.program;

import com.jalvovik.binauralbeatsmachine.Controller.App;

/**
 * Every constant has its own body, so each one is an instance of an anonymous subclass: getClass()
 * on a constant is not BeatProgram.class, but getDeclaringClass() is. A new constant must write
 * all four overrides, since they are abstract. A new locked constant also needs a line in
 * ProgramSwitchMap, or its slot there stays 0 like those of the free programs.
 */
public enum BeatProgram {
    /**
     * The first five constants are free. Their isAvailable always returns true and never touches
     * App, so they also work before App.onCreate has set its SettingsStore.
     */
    AstralProjection {
        // Ordinal 0. The title below spells out the constant name with spaces, but it is a
        // hand-written literal and is not built from name(), so renaming the constant leaves the
        // title unchanged.
        @Override
        public String getTitle(){
            return "Astral Projection";
        }

        @Override
        public String getImageName(){
            // Returned as a bare identifier; nothing in this enum checks that an image by this
            // name exists, so a typo is not caught here.
            return "fantasy_2967163_1280";
        }

        @Override
        public String getFrequency(){
            // The frequency is a display label with its unit attached, not a number: a caller that
            // needs the value has to strip the trailing Hz, so "7Hz" becomes 7.
            return "7Hz";
        }

        @Override
        public boolean isAvailable(){
            return true;
        }
    },
    BalanceChakras {
        @Override
        public String getTitle(){
            return "Balance Chakras";
        }

        @Override
        public String getImageName(){
            return "aura_1063278_1280";
        }

        @Override
        public String getFrequency(){
            return "35Hz";
        }

        @Override
        public boolean isAvailable(){
            // A constant true, so the result ignores the unlock state: clearing every unlock flag
            // still leaves the five free programs playable.
            return true;
        }
    },
    BrainDetox {
        @Override
        public String getTitle(){
            return "Brain Detox";
        }

        @Override
        public String getImageName(){
            return "lime_2143600_1280";
        }

        @Override
        public String getFrequency(){
            // A fractional value, so any parsing of these labels must accept decimals: "0.5Hz"
            // yields 0.5, and an integer parse would fail on it.
            return "0.5Hz";
        }

        @Override
        public boolean isAvailable(){
            return true;
        }
    },
    DeepSleep {
        @Override
        public String getTitle(){
            return "Deep Sleep";
        }

        @Override
        public String getImageName(){
            return "woman_2197947_1280";
        }

        @Override
        public String getFrequency(){
            // Another decimal label with one digit after the point, like Depression's "3.5Hz".
            return "3.4Hz";
        }

        @Override
        public boolean isAvailable(){
            return true;
        }
    },
    ThirdEyeOpening {
        @Override
        public String getTitle(){
            return "Third Eye Opening";
        }

        @Override
        public String getImageName(){
            return "fortune_telling_1989579_640";
        }

        @Override
        public String getFrequency(){
            return "83Hz";
        }

        @Override
        public boolean isAvailable(){
            // ThirdEyeOpening, at ordinal 4, is the last free constant; ProgramSwitchMap leaves
            // ordinals 0 through 4 at 0.
            return true;
        }
    },
    /**
     * From here on every program is locked unless the unlock state says otherwise. Each check
     * reads App's SettingsStore, so calling isAvailable on these before App.onCreate has set it throws
     * UninitializedPropertyAccessException.
     */
    CellRegeneration {
        // First locked constant: ordinal 5, numbered 1 in ProgramSwitchMap.
        @Override
        public String getTitle(){
            return "Cell Regeneration";
        }

        @Override
        public String getImageName(){
            return "dna_1811955_1280";
        }

        @Override
        public String getFrequency(){
            return "2Hz";
        }

        @Override
        public boolean isAvailable(){
            // The full unlock is tested first, so the per-program flag is not read once everything
            // is unlocked. The store is fetched again for the second half of the check.
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isCellRegeneration();
        }
    },
    CreativeVisualization {
        @Override
        public String getTitle(){
            return "Creative Visualization";
        }

        @Override
        public String getImageName(){
            return "man_888591_1280";
        }

        @Override
        public String getFrequency(){
            return "6Hz";
        }

        @Override
        public boolean isAvailable(){
            // Same two-part check as CellRegeneration, but with this program's own flag.
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isCreativeVisualization();
        }
    },
    HangoverCure {
        @Override
        public String getTitle(){
            return "Hangover Cure";
        }

        @Override
        public String getImageName(){
            return "trees_358418_1280";
        }

        @Override
        public String getFrequency(){
            return "10Hz";
        }

        @Override
        public boolean isAvailable(){
            // With the global flag false, the result is simply this program's flag; with it true,
            // the result is true whatever isHangoverCure would return.
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isHangoverCure();
        }
    },
    ImproveMentalTasks {
        @Override
        public String getTitle(){
            return "Improve Mental Tasks";
        }

        @Override
        public String getImageName(){
            return "matrix_2953869_1280";
        }

        @Override
        public String getFrequency(){
            return "15Hz";
        }

        @Override
        public boolean isAvailable(){
            // Only the global unlock or this program's own flag can make it available; the flag of
            // another program never affects the result.
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isImproveMentalTasks();
        }
    },
    IncreaseFocus {
        @Override
        public String getTitle(){
            return "Increase Focus";
        }

        @Override
        public String getImageName(){
            return "lens_1209823_1280";
        }

        @Override
        public String getFrequency(){
            return "40Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isIncreaseFocus();
        }
    },
    IqBooster {
        @Override
        public String getTitle(){
            // The title's capitalisation differs from the constant name IqBooster, another case
            // where the title and name() cannot stand in for one another.
            return "IQ Booster";
        }

        @Override
        public String getImageName(){
            // Image identifiers follow no single pattern: most end in _1280, ThirdEyeOpening's
            // ends in _640 and this one has no size suffix, so they cannot be derived from the
            // title or the constant name.
            return "pexels_photo_136350";
        }

        @Override
        public String getFrequency(){
            return "14Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isIqBooster();
        }
    },
    LateralThinking {
        @Override
        public String getTitle(){
            return "Lateral Thinking";
        }

        @Override
        public String getImageName(){
            return "people_2606445_1280";
        }

        @Override
        public String getFrequency(){
            return "36Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isLateralThinking();
        }
    },
    StudyAid {
        @Override
        public String getTitle(){
            return "Study Aid";
        }

        @Override
        public String getImageName(){
            return "pexels_photo_268351";
        }

        @Override
        public String getFrequency(){
            return "5Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isStudyAid();
        }
    },
    MentalStability {
        @Override
        public String getTitle(){
            return "Mental Stability";
        }

        @Override
        public String getImageName(){
            return "water_droplet_1338817_1280";
        }

        @Override
        public String getFrequency(){
            return "12Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isMentalStability();
        }
    },
    PastLifeRegression {
        @Override
        public String getTitle(){
            return "Past Life Regression";
        }

        @Override
        public String getImageName(){
            return "time_2835201_1280";
        }

        @Override
        public String getFrequency(){
            return "8Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isPastLifeRegression();
        }
    },
    ImproveReactions {
        @Override
        public String getTitle(){
            return "Improve Reactions";
        }

        @Override
        public String getImageName(){
            return "tiger_165039_1280";
        }

        @Override
        public String getFrequency(){
            return "3Hz";
        }

        @Override
        public boolean isAvailable(){
            // If the store throws because App.onCreate has not run yet, the exception passes
            // straight out of isAvailable, since nothing here catches it.
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isImproveReactions();
        }
    },
    SeductionMindset {
        @Override
        public String getTitle(){
            return "Seduction Mindset";
        }

        @Override
        public String getImageName(){
            return "female_839203_1280";
        }

        @Override
        public String getFrequency(){
            return "4Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isSeductionMindset();
        }
    },
    SelfConfidence {
        @Override
        public String getTitle(){
            return "Self Confidence";
        }

        @Override
        public String getImageName(){
            return "say_yes_to_the_live_2121044_1280";
        }

        @Override
        public String getFrequency(){
            return "25Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isSelfConfidence();
        }
    },
    StayAlert {
        @Override
        public String getTitle(){
            return "Stay Alert";
        }

        @Override
        public String getImageName(){
            return "coffee_1341259_1280";
        }

        @Override
        public String getFrequency(){
            return "11Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isStayAlert();
        }
    },
    Depression {
        @Override
        public String getTitle(){
            // A one-word title identical to its constant name; most titles contain spaces, so
            // titles in general do not work as input to valueOf.
            return "Depression";
        }

        @Override
        public String getImageName(){
            return "headache_1910649_1280";
        }

        @Override
        public String getFrequency(){
            return "3.5Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isDepression();
        }
    },
    FeelGood {
        @Override
        public String getTitle(){
            return "Feel Good";
        }

        @Override
        public String getImageName(){
            return "fitness_332278_1280";
        }

        @Override
        public String getFrequency(){
            return "1Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isFeelGood();
        }
    },
    FatigueBuster {
        @Override
        public String getTitle(){
            return "Fatigue Buster";
        }

        @Override
        public String getImageName(){
            return "pexels_photo_259273";
        }

        @Override
        public String getFrequency(){
            return "20Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isFatigueBuster();
        }
    },
    AwakenIntuition {
        @Override
        public String getTitle(){
            return "Awaken Intuition";
        }

        @Override
        public String getImageName(){
            return "crossroads_997123_1280";
        }

        @Override
        public String getFrequency(){
            // The largest label, far above the next highest, 83Hz. Any scale built from these
            // labels must span 0.5 to 741, and no two constants share a label.
            return "741Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isAwakenIntuition();
        }
    },
    EndorphinRelease {
        @Override
        public String getTitle(){
            return "Endorphin Release";
        }

        @Override
        public String getImageName(){
            return "pexels_photo_214574";
        }

        @Override
        public String getFrequency(){
            return "38Hz";
        }

        @Override
        public boolean isAvailable(){
            // Each per-program getter is the constant name with an is prefix: EndorphinRelease
            // uses isEndorphinRelease, and every locked constant follows that rule. A new locked
            // constant therefore needs such a getter on the store before this enum compiles.
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isEndorphinRelease();
        }
    },
    SchumannResonance {
        @Override
        public String getTitle(){
            return "Schumann Resonance";
        }

        @Override
        public String getImageName(){
            return "delicate_arch_896885_1280";
        }

        @Override
        public String getFrequency(){
            return "39Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isSchumannResonance();
        }
    },
    HigherLevelThinking {
        @Override
        public String getTitle(){
            return "Higher Level Thinking";
        }

        @Override
        public String getImageName(){
            return "mountain_2601107_1280";
        }

        @Override
        public String getFrequency(){
            return "30Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isHigherLevelThinking();
        }
    },
    ReleaseHumanGrowthHormone {
        @Override
        public String getTitle(){
            // The longest title here, 28 characters including spaces.
            return "Release Human Growth Hormone";
        }

        @Override
        public String getImageName(){
            return "molecule_2082634_1280";
        }

        @Override
        public String getFrequency(){
            return "31Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isReleaseHumanGrowthHormone();
        }
    },
    MoodUplifter {
        @Override
        public String getTitle(){
            return "Mood Uplifter";
        }

        @Override
        public String getImageName(){
            return "achieve_1822503_1280";
        }

        @Override
        public String getFrequency(){
            return "32Hz";
        }

        @Override
        public boolean isAvailable(){
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isMoodUplifter();
        }
    },
    ChristConsciousness {
        @Override
        public String getTitle(){
            return "Christ Consciousness";
        }

        @Override
        public String getImageName(){
            return "cross_2713356_1280";
        }

        @Override
        public String getFrequency(){
            return "33Hz";
        }

        @Override
        public boolean isAvailable(){
            // Last constant: ordinal 28, numbered 24 in ProgramSwitchMap, which makes
            // values().length 29, the size of that map's array.
            return App.companion.getSharedPreferences().isAllBeatsUnlocked() || App.companion.getSharedPreferences().isChristConsciousness();
        }
    };

    /**
     * Each constant returns a fixed literal, so this getter and the two below never return null
     * and never read App; only isAvailable depends on outside state.
     */
    abstract public String getTitle();

    /**
     * No two constants share an image identifier, so an identifier maps back to exactly one
     * program.
     */
    abstract public String getImageName();

    /**
     * Labels are unique across constants, so a label can be matched back to its program, but only
     * by the exact string with the unit included.
     */
    abstract public String getFrequency();

    // Free programs are always available; the others need the full unlock or their own one.
    abstract public boolean isAvailable();
}
