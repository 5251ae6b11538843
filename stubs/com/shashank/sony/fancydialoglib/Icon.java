// Stand-in for the fancy alert dialog library, which is not served here: a platform AlertDialog
// with the title, icon, texts, colours and listeners that the Builder is given.
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible, Gone
}
