package app.lookup;

import android.graphics.Bitmap;

/**
 * One row of the contacts list: a name, one of its numbers and its photo, null when it has none.
 */
public class ContactEntry
{
    /**
     * A contact with several numbers gives one entry for each number.
     */
    private String name;
    private String number;
    /**
     * Null when the contact has no photo; the list row then shows the default avatar.
     */
    private Bitmap photo;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getNumber() { return number; }

    public void setNumber(String number) { this.number = number; }

    public Bitmap getPhoto() { return photo; }

    public void setPhoto(Bitmap photo) { this.photo = photo; }
}
