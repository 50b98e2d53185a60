/*
 * Edits a SearchObject passed in by the caller, through three spinners for distance, post type and
 * condition. setupView reads the object and fills each spinner from SearchUtil option lists.
 * invalidateView then selects the entries matching the object's current values. Each selection
 * writes back into the object, and applyPressed returns it under "searchObject" with RESULT_OK,
 * while cancelPressed finishes without setting a result.
 */
package com.elrania.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.elrania.android.R;
import com.elrania.android.databinding.ActivityFilterBinding;
import com.elrania.android.model.SearchObject;
import com.elrania.android.util.SearchUtil;

public class FilterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    public static Intent newIntent(Context context) {
        return new Intent(context,FilterActivity.class);
    }
    SearchObject searchObject;
    ActivityFilterBinding b;
    @Override
    protected void onCreate(Bundle bu) {
        super.onCreate(bu);

        b = ActivityFilterBinding.inflate(getLayoutInflater());
        View root = b.getRoot();
        setContentView(root);

        setupView();
        invalidateView();

    }

    public void setupView(){
        // The intent must carry extras with "searchObject". setupView has to run before
        // invalidateView and any selection callback, since they all read or write this object.
        searchObject = getIntent().getExtras().getParcelable("searchObject");
        b.distanceSpinner.setOnItemSelectedListener(this);
        // Each spinner uses one SearchUtil list for display, and the matching SearchUtil index
        // lookups convert between positions and values, so the two must stay in the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SearchUtil.getDistanceFilterOptions());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.distanceSpinner.setAdapter(adapter);

        b.postTypeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SearchUtil.getPostTypeOptionsDisplayArray());
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.postTypeSpinner.setAdapter(adapter2);

        if ("hopup".equalsIgnoreCase("marker")) {
            b.llType.setVisibility(View.GONE);//no type filter in marker
        }

        b.conditionSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SearchUtil.getConditionOptionsDisplayArray());
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.conditionSpinner.setAdapter(adapter3);
    }

    public void invalidateView(){
        // Positions come from the object's current values. setSelection can fire onItemSelected,
        // which writes the same value back through the reverse mapping.
        b.distanceSpinner.setSelection(SearchUtil.getIndexFromDistanceFilterOption(searchObject.distanceInMiles));
        b.postTypeSpinner.setSelection(SearchUtil.getIndexFromSelectedPostTypeOption(searchObject.postType));
        b.conditionSpinner.setSelection(SearchUtil.getIndexFromSelectedCondition(searchObject.condition));
    }

    public void applyPressed(View view){
        Intent intent = new Intent();
        // The same, now edited, object goes back under the key the intent was read with.
        intent.putExtra("searchObject", searchObject);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void cancelPressed(View view){
        // Finishing without setResult leaves the caller with RESULT_CANCELED, so edits made here
        // are not applied.
        finish();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // One listener serves all three spinners, told apart by the parent view id. A spinner with
        // any other id changes nothing.
        if(parent.getId() == R.id.distance_spinner){
            String distanceInMiles = SearchUtil.getValueFromDistanceFilterIndex(pos);
            searchObject.distanceInMiles = distanceInMiles;
        }else if(parent.getId() == R.id.post_type_spinner){
            searchObject.postType = SearchUtil.getPostTypeValueFromSelectedViewIndex(pos);
            // Besides the object, the chosen post type is also stored through
            // SearchUtil.setSelectedPostType.
            SearchUtil.setSelectedPostType(searchObject.postType);
        }else if(parent.getId() == R.id.condition_spinner){
            searchObject.condition = SearchUtil.getConditionValueFromIndex(pos);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
