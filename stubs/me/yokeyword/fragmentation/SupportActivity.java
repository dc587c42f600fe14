// Stand-in for Fragmentation (me.yokeyword.fragmentation): the host activity of SupportFragments
// (the main screen); fragments are switched with the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
