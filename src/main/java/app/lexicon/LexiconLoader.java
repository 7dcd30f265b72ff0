/*
 * Loads a character-to-values table from a text asset into a HashMap when an instance is built;
 * subclasses supply only the asset path. The constructor calls loadLexicons, which calls the
 * abstract getAssetPath before the subclass constructor body runs, so an override must not depend
 * on subclass instance fields.
 */
package app.lexicon;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import app.dict.Lexicon;

public abstract class LexiconLoader extends Lexicon {

  public final Context appContext;
  public final Map<String, String[]> lexicons;

  public LexiconLoader(Context context) {
    this.appContext = context.getApplicationContext();
    lexicons = new HashMap<>();
    loadLexicons();
  }

  public abstract String getAssetPath();

  @Override
  public Map<String, String[]> getLexicons() {
    return lexicons;
  }

  public final void loadLexicons() {
    BufferedReader reader = null;
    try  {
      AssetManager manager = appContext.getAssets();
      reader = new BufferedReader(new InputStreamReader(manager.open(getAssetPath())));
      String line;
      while ((line = reader.readLine()) != null) {
        // Each line holds the '-separated values and the key, separated by whitespace
        String[] lexicon = line.split("\\s+");
        // Lines with any other token count are skipped; a line with leading whitespace yields an
        // empty first token, making three tokens, and is skipped too. For example, "a'b X" maps
        // key "X" to ["a", "b"], and a repeated key keeps the last line's values.
        if (lexicon != null && lexicon.length == 2) {
          String[] initials = lexicon[0].split("'");
          String character = lexicon[1];
          lexicons.put(character, initials);
        }
      }
    } catch (IOException e) {
      // On a read failure, only the entries read so far remain in the map.
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
