/*
 * Holds one Users1 row as an id and a gpoints string. The one-argument constructor leaves the id
 * at 0, and DatabaseHandler.addUsers1 reads only the gpoints value, letting SQLite assign the id.
 */
package velvinia.in.bouncingball;

public class Users1 {
    int _id;
    String _gpoints;


    public Users1() {

    }

    public Users1(int id, String gpoints) {


        this._id = id;
        this._gpoints = gpoints;

    }

    public Users1(String gpoints) {

        this._gpoints = gpoints;
    }


    public int getID() {
        return _id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public String getGpoints() {
        return this._gpoints;
    }

    public void setGpoints(String gpoints) {
        this._gpoints = gpoints;
    }
}
