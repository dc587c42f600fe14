// Stand-in for Fragmentation (me.yokeyword.fragmentation): the base of the app's tab fragments;
// the app uses only the support Fragment's own members.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
