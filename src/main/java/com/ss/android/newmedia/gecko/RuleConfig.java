/*
 * Describes a named, switchable rule with its list of regex patterns.
 */
package com.ss.android.newmedia.gecko;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Gecko rule config.
 */
public interface RuleConfig {
    boolean isEnabled();

    String getName();

    List<Pattern> getPatterns();
}
