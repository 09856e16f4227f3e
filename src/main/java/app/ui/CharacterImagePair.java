/*
 * Holds the two image resource ids that one row of the character list shows, first and second.
 */
package app.ui;

public class CharacterImagePair {

    public Integer firstImageRes;
    public Integer secondImageRes;

    public CharacterImagePair(Integer firstImageRes, Integer secondImageRes) {
        this.firstImageRes = firstImageRes;
        this.secondImageRes = secondImageRes;
    }
}
