package app.dict;

import java.util.Map;

/** A dictionary of characters and their codes, as a loader fills it. */
public abstract class Lexicon {
    public abstract Map<String, String[]> getLexicons();
}
