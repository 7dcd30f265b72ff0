package query.loader;

/** A query, known to its runner by its id. */
public class Query2 {

    private final int id;

    public Query2(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
