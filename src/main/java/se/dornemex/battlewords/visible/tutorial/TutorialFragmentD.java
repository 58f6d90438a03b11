/*
 * A tutorial page fragment that holds only the fragment_tutorial_d layout and is created through
 * newInstance without arguments.
 */
package se.dornemex.battlewords.visible.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.dornemex.battlewords.R;

public class TutorialFragmentD extends Fragment {

  public static TutorialFragmentD newInstance() {
    TutorialFragmentD fragment = new TutorialFragmentD();
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing false lets container supply the layout params while the fragment manager attaches
    // the view. Attaching it here as well would add it twice.
    return inflater.inflate(R.layout.fragment_tutorial_d, container, false);
  }
}
