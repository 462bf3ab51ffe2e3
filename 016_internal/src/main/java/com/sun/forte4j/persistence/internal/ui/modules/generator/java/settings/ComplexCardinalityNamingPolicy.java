/*
 * Holds five relationship naming patterns, one per key constant, as a serializable, cloneable
 * settings bean. Each getter fills a null pattern from the generator's default for its key on
 * first use and keeps it. Each setter accepts a pattern only if it is non-null and the generator
 * finds it valid. Otherwise the old pattern stays, and for an invalid pattern an error message is
 * shown to the user.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import java.io.Serializable;

import org.openide.util.HelpCtx;

import com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.GeneratorPort;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.MessageHelper;

/**
 * Naming policy of generated relationship fields by cardinality: one name pattern for each side
 * of one-to-one and one-to-many relationships and one for many-to-many.
 */
public class ComplexCardinalityNamingPolicy implements Cloneable, Serializable {

    static final long serialVersionUID = -3305924811436785422L;

    /**
     * Keys passed to the generator to look up each default pattern.
     */
    public final static String DB_ONE_ONE_FK_SIDE = "relationship.one.one.fk"; //NOI18N
    public final static String DB_ONE_ONE_OTHER_SIDE = "relationship.one.one.other"; //NOI18N
    public final static String DB_ONE_MANY_FK_SIDE = "relationship.one.many.fk"; //NOI18N
    public final static String DB_ONE_MANY_OTHER_SIDE = "relationship.one.many.other"; //NOI18N
    public final static String DB_MANY_MANY = "relationship.many.many"; //NOI18N

    private String oneOneFKSide;
    private String oneOneOtherSide;
    private String oneManyFKSide;
    private String oneManyOtherSide;
    private String manyMany;

    public HelpCtx getHelpCtx() {
        return HelpUtils.getHelpCtx(this);
    }

    public String displayName() {
        return JavaGenerationSettings.COMP;
    }

    /**
     * Gives the same fixed label as displayName, so the policy shows that label wherever it is
     * printed as text.
     */
    public String toString() {
        return JavaGenerationSettings.COMP;
    }

    /**
     * A shallow copy is enough, because all the state is immutable strings.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private static String valueOf(String key) {
        return GeneratorPort.getValueForRelationshipPropertyForComplexCardinality(key);
    }

    /** Returns null if the pattern is valid; else shows and returns the error. */
    private static String check(String value) {
        // GeneratorPort returns null for a valid pattern or an error message otherwise; the
        // message is shown before it is returned to the setter.
        String errorMsg = GeneratorPort.isValidPropertyValue(value);
        if (errorMsg != null)
            MessageHelper.showErrorMessageI18N(errorMsg);
        return errorMsg;
    }

    public String getOneOneFKSide() {
        // Lazy default: a null field is filled here and cached, so once it is set, later changes
        // to the default aren't seen.
        if (oneOneFKSide == null)
            oneOneFKSide = valueOf(DB_ONE_ONE_FK_SIDE);
        return oneOneFKSide;
    }

    public void setOneOneFKSide(String tag) {
        // check runs only for non-null tags, so a null never triggers a message.
        if (tag != null && check(tag) == null)
            oneOneFKSide = tag;
    }

    public String getOneOneOtherSide() {
        if (oneOneOtherSide == null)
            oneOneOtherSide = valueOf(DB_ONE_ONE_OTHER_SIDE);
        return oneOneOtherSide;
    }

    public void setOneOneOtherSide(String tag) {
        if (tag != null && check(tag) == null)
            oneOneOtherSide = tag;
    }

    public String getOneManyFKSide() {
        if (oneManyFKSide == null)
            oneManyFKSide = valueOf(DB_ONE_MANY_FK_SIDE);
        return oneManyFKSide;
    }

    public void setOneManyFKSide(String tag) {
        if (tag != null && check(tag) == null)
            oneManyFKSide = tag;
    }

    public String getOneManyOtherSide() {
        if (oneManyOtherSide == null)
            oneManyOtherSide = valueOf(DB_ONE_MANY_OTHER_SIDE);
        return oneManyOtherSide;
    }

    public void setOneManyOtherSide(String tag) {
        if (tag != null && check(tag) == null)
            oneManyOtherSide = tag;
    }

    public String getManyMany() {
        if (manyMany == null)
            manyMany = valueOf(DB_MANY_MANY);
        return manyMany;
    }

    public void setManyMany(String tag) {
        if (tag != null && check(tag) == null)
            manyMany = tag;
    }
}
