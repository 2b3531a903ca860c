package app.rating;

/** What a rating dialog does with a rating when no RatingDialog.RatingDialogListener routes it. */
public interface RatingDialogListener {
    void open_playstore();

    void Send_Mail_Setishere();
}
