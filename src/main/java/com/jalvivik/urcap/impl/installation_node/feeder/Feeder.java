/*
 * Holds one feeder's settings (pose, screw length, offset, speed, retry count) and the class-wide
 * limits used to check them. The static init must run before feederFactory or any validator. It
 * turns the millimetre constants into Length and Speed objects, and until then those static fields
 * stay null. feederFactory fills a new instance with those defaults and a localized name, while
 * the plain constructors leave every setting unset. Setters accept any value, and isFeederValid is
 * where the limits are applied.
 */
package com.jalvivik.urcap.impl.installation_node.feeder;

import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.util.Compare;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Speed;

import java.util.UUID;

/**
 * Representation of a single feeder containing the necessary data to do the feeding.
 *
 */
public class Feeder {
    private final UUID id;
    private String name;

    /**
     * Read only by the assert in feederFactory, so with JVM assertions turned off the check is
     * skipped and the factory copies whatever the static defaults hold.
     */
    private static boolean isInitialized = false;

    private Length screwLength;
    /**
     * The default of 0 mm sits on the exclusive lower bound, so a feeder straight from
     * feederFactory fails screwLengthIsValid until a positive length is set.
     */
    private final static Double DEFAULT_SCREW_LENGTH_MM = (double) 0;
    private static Length defaultScrewLength = null;
    private final static Double MIN_SCREW_LENGTH_MM = (double) 0;
    private static Length minScrewLength = null;
    private final static Double MAX_SCREW_LENGTH_MM = (double) 40;
    private static Length maxScrewLength = null;
    /**
     * The warning thresholds are exposed through getters only; none of the validators here read
     * them.
     */
    private final static Double WARN_LOW_SCREW_LENGTH_MM = (double) 5;
    private static Length warnLowScrewLength = null;

    private Length offset;
    /**
     * The default offset of 60 mm equals the low-warning threshold and lies inside the inclusive
     * 16–500 mm range.
     */
    private final static Double DEFAULT_OFFSET_MM = (double) 60;
    private static Length defaultOffset = null;
    private final static Double MIN_OFFSET_MM = (double) 16;
    private static Length minOffset = null;
    private final static Double MAX_OFFSET_MM = (double) 500;
    private static Length maxOffset = null;
    private final static Double WARN_LOW_OFFSET_MM = (double) 60;
    private static Length warnLowOffset = null;

    private Speed speed;
    private final static Double DEFAULT_SPEED_MM_S = 50d;
    private static Speed defaultSpeed = null;
    private final static Double MIN_SPEED_MM_S = 25d;
    private static Speed minSpeed = null;
    private final static Double MAX_SPEED_MM_S = 250d;
    private static Speed maxSpeed = null;

    /**
     * Checked as a plain int without epsilon tolerance. The constructor's 0 is below the minimum
     * of 1, while the factory default of 3 passes.
     */
    private int retriesCount;
    private final static int defaultRetriesCount = 3;
    private final static int minRetriesCount = 1;
    private final static int maxRetriesCount = 10;

    private Pose pose;

    public Feeder() {
        this(UUID.randomUUID());
    }

    /**
     * Leaves name empty, pose, lengths and speed null and retries 0. isFeederValid returns false
     * while pose is null, before any other check runs.
     */
    public Feeder(UUID id) {
        this.id = id;
        this.offset = null;
        this.name = "";
        this.pose = null;
        this.retriesCount = 0;
        this.speed = null;
        this.screwLength = null;
    }

    /**
     * Each feeder it creates receives the same static default Length and Speed objects rather than
     * its own.
     */
    public static Feeder feederFactory() {
        assert isInitialized;
        Feeder feeder = new Feeder();
        feeder.name = LanguagePack.getTextResource().feederDefaultFeederName();
        feeder.retriesCount = defaultRetriesCount;
        feeder.offset = defaultOffset;
        feeder.screwLength = defaultScrewLength;
        feeder.speed = defaultSpeed;
        return feeder;
    }

    /**
     * Calling it again rebuilds and replaces every limit. isInitialized is set only after all
     * values exist.
     */
    public static void init(SimpleValueFactory valueFactory) {
        defaultScrewLength = valueFactory.createLength(DEFAULT_SCREW_LENGTH_MM, Length.Unit.MM);
        minScrewLength = valueFactory.createLength(MIN_SCREW_LENGTH_MM, Length.Unit.MM);
        maxScrewLength = valueFactory.createLength(MAX_SCREW_LENGTH_MM, Length.Unit.MM);

        defaultOffset = valueFactory.createLength(DEFAULT_OFFSET_MM, Length.Unit.MM);
        minOffset = valueFactory.createLength(MIN_OFFSET_MM, Length.Unit.MM);
        maxOffset = valueFactory.createLength(MAX_OFFSET_MM, Length.Unit.MM);

        defaultSpeed = valueFactory.createSpeed(DEFAULT_SPEED_MM_S, Speed.Unit.MM_S);
        minSpeed = valueFactory.createSpeed(MIN_SPEED_MM_S, Speed.Unit.MM_S);
        maxSpeed = valueFactory.createSpeed(MAX_SPEED_MM_S, Speed.Unit.MM_S);

        warnLowScrewLength = valueFactory.createLength(WARN_LOW_SCREW_LENGTH_MM, Length.Unit.MM);
        warnLowOffset = valueFactory.createLength(WARN_LOW_OFFSET_MM, Length.Unit.MM);

        isInitialized = true;
    }

    @Override
    public String toString() {
        // A feeder appears as its name wherever toString is used.
        return this.name;
    }

    //----------Validators------------//

    public boolean isFeederValid() {
        // The && chain short-circuits, so a null pose ends the check before any Compare call on
        // the other fields.
        return (pose != null)
                && screwLengthIsValid(screwLength)
                && offSetIsValid(offset)
                && speedIsValid(speed)
                && retriesCountIsValid(retriesCount);
    }

    public static boolean screwLengthIsValid(Length screwLength) {
        // The lower bound is strict and the upper bound inclusive: 0 mm fails, 0.5 mm passes, 40
        // mm passes and 40.5 mm fails, within Compare's epsilon.
        return Compare.epsilonLessThan(minScrewLength, screwLength) && Compare.epsilonLessThanOrEquals(screwLength, maxScrewLength);
    }

    public static boolean offSetIsValid(Length offset) {
        // Both bounds are inclusive, so exactly 16 mm and exactly 500 mm both pass.
        return Compare.epsilonLessThanOrEquals(minOffset, offset) && Compare.epsilonLessThanOrEquals(offset, maxOffset);
    }

    public static boolean speedIsValid(Speed speed) {
        // Both bounds are inclusive: 25 mm/s and 250 mm/s pass, 24 mm/s fails.
        return Compare.epsilonLessThanOrEquals(minSpeed, speed) && Compare.epsilonLessThanOrEquals(speed, maxSpeed);
    }

    public static boolean retriesCountIsValid(int retriesCount) {
        return minRetriesCount <= retriesCount && retriesCount <= maxRetriesCount;
    }

    //--------Getters and Setters---------//

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Pose getPose() {
        return this.pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public int getRetriesCount() {
        return this.retriesCount;
    }

    public void setRetriesCount(int retriesCount) {
        // No range check happens here; setRetriesCount(0) is stored and only rejected later by
        // isFeederValid.
        this.retriesCount = retriesCount;
    }

    public Length getOffset() {
        return this.offset;
    }

    public void setOffset(Length offset) {
        this.offset = offset;
    }

    public Speed getSpeed() {
        return this.speed;
    }

    public void setSpeed(Speed speed) {
        this.speed = speed;
    }

    public Length getScrewLength() {
        return this.screwLength;
    }

    public void setScrewLength(Length screwLength) {
        this.screwLength = screwLength;
    }

    /**
     * Each of these limit getters returns null until init has run.
     */
    public static Length getMinScrewLength() {
        return minScrewLength;
    }

    public static Length getMaxScrewLength() {
        return maxScrewLength;
    }

    public static Length getMinOffset() {
        return minOffset;
    }

    public static Length getMaxOffset() {
        return maxOffset;
    }

    public static Speed getMinSpeed() {
        return minSpeed;
    }

    public static Speed getMaxSpeed() {
        return maxSpeed;
    }

    public static Length getWarnLowScrewLength() {
        return warnLowScrewLength;
    }

    public static Length getWarnLowOffset() {
        return warnLowOffset;
    }

    public static int getMinRetriesCount() {
        return minRetriesCount;
    }

    public static int getMaxRetriesCount() {
        return maxRetriesCount;
    }
}
