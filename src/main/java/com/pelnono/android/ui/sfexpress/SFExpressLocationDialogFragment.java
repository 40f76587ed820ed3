/*
 * Shows a dialog for picking a store: the user chooses a region, then a district, and that
 * district's stores appear as clickable cells. The model arrives as a Serializable argument set by
 * newInstance and is read in onCreate. onViewCreated preselects the first region, which cascades
 * to its first district and its store list. Region and district buttons open single-choice
 * AlertDialogs whose chosen index maps straight back into the model lists. Tapping a store sends
 * it to the host activity if that implements the listener, otherwise to a target fragment that
 * does, and closes the dialog.
 */
package com.pelnono.android.ui.sfexpress;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaychang.srv.SimpleCell;
import com.pelnono.android.R;
import com.pelnono.android.cell.SFStoreLocationCell;
import com.pelnono.android.databinding.DialogSfexpressLocationSelectBinding;
import com.pelnono.android.model.SFExpressStoreDistrictsList;
import com.pelnono.android.model.SFExpressStoreLocationModel;
import com.pelnono.android.model.SFExpressStoreModel;
import com.pelnono.android.model.SFExpressStoreRegionList;

import java.util.ArrayList;
import java.util.List;

public class SFExpressLocationDialogFragment extends AppCompatDialogFragment implements View.OnClickListener{
    DialogSfexpressLocationSelectBinding binding;
    /**
     * Bundle key under which newInstance stores the model and onCreate reads it back.
     */
    private static final String ARG_SF_MODEL = "ARG_SF_MODEL";
    /**
     * Set in onAttach only when the host implements the interface; otherwise it stays null and
     * store clicks go to the target fragment instead.
     */
    private SFExpressLocationSelectListener listener;
    SFExpressStoreLocationModel model;
    /**
     * The region whose districts the district chooser lists; each region selection sets it.
     */
    private SFExpressStoreRegionList selectedRegionList=null;
    /**
     * Kept as a field and cleared before each refill, so it holds only the current district's
     * cells.
     */
    List<SFStoreLocationCell> storeCellList = new ArrayList<>();
    /**
     * Last chooser opened, kept so onDestroyView can close it along with the fragment's view.
     */
    private AlertDialog chooserDialog;

    /**
     * Use this instead of the constructor: onCreate casts the argument straight from the bundle
     * and expects it to be there.
     */
    public static SFExpressLocationDialogFragment newInstance(SFExpressStoreLocationModel model) {
        SFExpressLocationDialogFragment fragment = new SFExpressLocationDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_SF_MODEL, model);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = (SFExpressStoreLocationModel) getArguments().getSerializable(ARG_SF_MODEL);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SFExpressLocationSelectListener) {
            listener = (SFExpressLocationSelectListener) context;
        }
    }

    /**
     * The Activity overload repeats the same check so the listener is also found through that
     * callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SFExpressLocationSelectListener) {
            listener = (SFExpressLocationSelectListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_sfexpress_location_select,container,false);

        return binding.getRoot();
    }

    /**
     * The confirm button is hidden and has no case in onClick, so a store can be picked only by
     * tapping it. Preselecting index 0 requires the model to hold at least one region.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        binding.abConfirm.setVisibility(View.GONE);
        binding.abClose.setOnClickListener(this);
        binding.abConfirm.setOnClickListener(this);

        binding.btnSFDistrict.setOnClickListener(this);
        binding.btnSFRegion.setOnClickListener(this);
        selectSFRegion(model.regionStoreList.get(0));
    }
    /**
     * Choosing a region also selects its first district, so the store list follows. A region with
     * no districts clears the district text and stores.
     */
    void selectSFRegion(SFExpressStoreRegionList section){
        binding.txtSFRegion.setText(section.name);
        // Stored before the district is set so a later district chooser lists this region's
        // districts.
        selectedRegionList=section;
        if(section.districtStoreList!=null&&section.districtStoreList.size()>0)
            setSFDistrict(section.districtStoreList.get(0));
        else {
            binding.txtSFDistrict.setText("");
            setSFStoreList(new ArrayList<SFExpressStoreModel>());
        }
    }
    /**
     * Replaces the store list only when the district has one; a null storeList leaves the current
     * cells on screen.
     */
    void setSFDistrict(SFExpressStoreDistrictsList section){
        binding.txtSFDistrict.setText(section.name);
        if(section.storeList!=null)
            setSFStoreList(section.storeList);
    }
    /**
     * Rebuilds from scratch: both the backing list and the view's cells are cleared first, so
     * switching districts never mixes stores. An empty list leaves the view empty.
     */
    void setSFStoreList(ArrayList<SFExpressStoreModel> storeList){
        storeCellList.clear();
        binding.storeList.removeAllCells();
        for(SFExpressStoreModel model:storeList){
            SFStoreLocationCell cell = new SFStoreLocationCell(model);
            cell.setOnCellClickListener(onCellClickListener);
            storeCellList.add(cell);
        }
        binding.storeList.addCells(storeCellList);
    }

    /**
     * The host listener takes precedence, and the target fragment is used only when no host
     * listener was attached. The dialog closes after a click whether or not anyone received the
     * store.
     */
    SimpleCell.OnCellClickListener<SFExpressStoreModel> onCellClickListener = new SimpleCell.OnCellClickListener<SFExpressStoreModel>() {
        @Override
        public void onCellClicked(SFExpressStoreModel item) {
            if(listener!=null){
                listener.didSFExpressLocationSelect(item);
            }else if(getTargetFragment()!=null&&getTargetFragment() instanceof SFExpressLocationSelectListener){
                ((SFExpressLocationSelectListener)getTargetFragment()).didSFExpressLocationSelect(item);
            }
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ab_close:
                dismiss();
                break;
            case R.id.btnSFDistrict:
                showSFDistrictDialog();
                break;
            case R.id.btnSFRegion:
                showSFRegionDialog();
                break;
        }
    }
    /**
     * Names are built in the same order as regionStoreList, so the index the chooser reports
     * selects the matching region directly. Example: with three regions, tapping the second gives
     * id 1 and selectSFRegion(regionStoreList.get(1)), which also selects that region's first
     * district. Passing -1 opens the list with nothing checked.
     */
    void showSFRegionDialog(){
        String[] regionNameList = new String[model.regionStoreList.size()];
        for(int i =0; i< model.regionStoreList.size(); i++){
            regionNameList[i] = model.regionStoreList.get(i).name;
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
        ab.setTitle(getString(R.string.please_choose));
        ab.setSingleChoiceItems(regionNameList, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                selectSFRegion(model.regionStoreList.get(id));
                dialog.dismiss();
            }
        });
        chooserDialog = ab.show();
    }
    /**
     * Does nothing when no region is selected or the region has no districts, so for such a region
     * the button has no effect.
     */
    void showSFDistrictDialog(){
        if(selectedRegionList!=null&&selectedRegionList.districtStoreList!=null&&selectedRegionList.districtStoreList.size()>0){
            String[] districtName = new String[selectedRegionList.districtStoreList.size()];
            for(int i =0; i< selectedRegionList.districtStoreList.size(); i++){
                districtName[i] = selectedRegionList.districtStoreList.get(i).name;
            }
            AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
            ab.setTitle(getString(R.string.please_choose));
            ab.setSingleChoiceItems(districtName, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    setSFDistrict(selectedRegionList.districtStoreList.get(id));
                    dialog.dismiss();
                }
            });
            chooserDialog = ab.show();
        }
    }

    /**
     * Closes an open chooser before the view goes, since its click handlers write into this view's
     * binding.
     */
    @Override
    public void onDestroyView() {
        if (chooserDialog != null) {
            chooserDialog.dismiss();
            chooserDialog = null;
        }
        super.onDestroyView();
    }

    public interface SFExpressLocationSelectListener{
        void didSFExpressLocationSelect(SFExpressStoreModel model);
    }
}
