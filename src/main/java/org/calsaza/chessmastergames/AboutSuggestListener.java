/*
 * Click handler on the About screen that builds and shows a SuggestFeatureDialog, passing itself,
 * the About context and two string resources.
 */
package org.calsaza.chessmastergames;

import android.view.View;

class AboutSuggestListener implements View.OnClickListener {

    final About about;
    AboutSuggestListener(About about)
    {
        this.about = about;
    }
    @Override
    public void onClick(View view) {
        // Both strings are read from About's resources on each click, and a new dialog is created
        // every time.
        new SuggestFeatureDialog(this,about.context, about.getResources().getString(R.string.suggestfeature), about.getResources().getString(R.string.featureSendmail)).show();
    }


}
