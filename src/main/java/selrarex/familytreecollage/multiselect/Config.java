package selrarex.familytreecollage.multiselect;

/**
 * How many photos the chosen frame holds. SelectNoFrameActivity and TreeFrameActivity set it,
 * ImagePickerActivity opens the editor once that many are picked.
 */
public class Config {
    public static int selectionLimit;
}
