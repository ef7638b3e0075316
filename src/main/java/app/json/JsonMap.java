package app.json;

import java.util.HashMap;

/**
 * A JSON object read into a map, keyed by its names (for example a banner's stage id to the
 * stage's state, "blocked" or not).
 */
public class JsonMap extends HashMap<String, Object> {
}
