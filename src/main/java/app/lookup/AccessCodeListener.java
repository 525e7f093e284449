package app.lookup;

/**
 * Receives the code typed in AccessCodeDialog.
 */
public interface AccessCodeListener {
    /**
     * Gets the trimmed input, which is empty when nothing was typed.
     */
    void btnEnter(String str);
}
