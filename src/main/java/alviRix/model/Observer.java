/*
 * A single callback that receives the Observable whose change is being reported.
 */
package alviRix.model;

public interface Observer {

    public void update(Observable o);

}
