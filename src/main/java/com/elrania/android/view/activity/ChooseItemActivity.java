/*
 * Lets the user drill down a category tree and returns the chosen category's id. newIntent turns
 * the given collections into parcelable SelectableItems for the list. A tap looks the id up in
 * ConfigManager. A category with children opens another ChooseItemActivity for them with request
 * code 114. A category with no children returns its own id in the "id" extra. Each level forwards
 * a child's RESULT_OK intent unchanged, so the leaf id bubbles up to the first caller.
 */
package com.elrania.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.databinding.ActivityChooseItemBinding;
import com.elrania.android.model.Collection;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.ViewModel.SelectableItem;
import com.elrania.android.view.adapter.ChooseItemAdapter;
import com.elrania.android.view.widget.DividerItemDecoration;

import java.util.ArrayList;

public class ChooseItemActivity extends BaseActivity {

    private static final String KEY_DATA = "KEY_DATA";

    ActivityChooseItemBinding binding;

    ArrayList<SelectableItem> data = new ArrayList<>();

    ChooseItemAdapter adapter;

    public static Intent newIntent(ArrayList<Collection> collections){
        Intent intent = new Intent(HopUp.getContext(), ChooseItemActivity.class);
        intent.putParcelableArrayListExtra(KEY_DATA, SelectableItem.getItems(collections));
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child, for example after Back, does not match this branch, so this level
        // stays open for another choice.
        if(requestCode == 114 && resultCode == RESULT_OK){
            // Pass the chosen sub-item back to the caller
            this.setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
    }

    private void initialize(){
        binding.tvTitle.setText("Choose a Category");
        // The extra must be present, as newIntent supplies it; addAll below reads it directly.
        data = getIntent().getParcelableArrayListExtra(KEY_DATA);
        adapter = new ChooseItemAdapter();
        adapter.clickListener = chooseItemListener;
        adapter.data.addAll(data);
        adapter.mRecyclerView = binding.rvList;
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvList.addItemDecoration(new DividerItemDecoration(HopUp.getContext(), 1));

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The id must resolve through ConfigManager.getCollection, since its fields are read without a
     * null check. Example: a category with 3 children opens a nested chooser listing those 3. A
     * category whose child list is null or empty ends the flow with its own id.
     */
    private GenericActionListener chooseItemListener = new GenericActionListener() {
        @Override
        public void onAction(String collectionId) {
            Collection collection = ConfigManager.getCollection(collectionId);

            if(collection.childCollections != null && collection.childCollections.size() != 0){
                ChooseItemActivity.this.startActivityForResult(ChooseItemActivity.newIntent(collection.childCollections), 114);
            }else{
                Intent intent = new Intent();
                intent.putExtra("id", collection.id);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
}
