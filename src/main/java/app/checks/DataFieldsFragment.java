/*
 * Shows the data fields of one check in a list. A new instance is built through newInstance, which
 * stores the serialized check in the arguments. In onActivityCreated the fragment rebuilds the
 * check, hides the title and list when the check has no data fields, and gets a CheckViewModel
 * scoped to the host activity. It observes that view model's check state and rebinds the list
 * through a new adapter on each emitted check. Views are looked up through an id cache that is
 * cleared whenever the fragment's view is destroyed.
 */
package app.checks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel;
import com.oconeestatebankga.rdc.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.ValidationResult;

import rdc.service.ErrorListener;

import model.Check;
import model.CheckViewModelFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment to display check data fields
 *
 * Use the {@link Companion#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class DataFieldsFragment extends Fragment implements ErrorListener {
    /**
     * Single holder of the factory method; the static newInstance below forwards to it.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Assigned in onActivityCreated from a provider keyed on the host activity.
     */
    private CheckViewModel viewModel;
    /**
     * Replaced with a fresh adapter each time the check state emits a value.
     */
    private RecyclerView.Adapter<?> dataFieldsAdapter;
    /**
     * Must be assigned before the observer fires, because bindCheckResult throws if it is still
     * null.
     */
    private RecyclerView.LayoutManager viewManager;
    /**
     * Maps view ids to views already found in the current view hierarchy.
     */
    public Map<Integer, View> viewCache;

    public DataFieldsFragment() {
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Runs for every check emitted by the view model and throws if that check is null. Builds an
     * adapter over the check item's data fields, then attaches the shared layout manager and the
     * new adapter to the list.
     */
    private static final void bindCheckResult(DataFieldsFragment fragment, Check check) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNull(check);
        List<DataField> dataFields = check.getItem().getDataFields();
        fragment.dataFieldsAdapter = new DataFieldsAdapter(dataFields);
        RecyclerView dataFieldsView = (RecyclerView) fragment.findCachedView(R.id.dataFieldsView);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        dataFieldsView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = fragment.viewManager;
        RecyclerView.Adapter adapter = null;
        // The throw call never returns, so this branch only stops a bind that runs before
        // onActivityCreated has created the layout manager.
        if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewManager");
            layoutManager = null;
        }
        dataFieldsView.setLayoutManager(layoutManager);
        RecyclerView.Adapter currentAdapter = fragment.dataFieldsAdapter;
        // The adapter was assigned at the top of this method, so the else branch attaches it.
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataFieldsAdapter");
        } else {
            adapter = currentAdapter;
        }
        dataFieldsView.setAdapter(adapter);
    }

    @Override
    public void showValidationError(ValidationResult error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }

    @Override
    public void showError(String message) {}

    /**
     * Cached views belong to one view hierarchy, so a recreated view must not reuse them.
     */
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * A cache hit returns at once. On a miss the root view is searched, and only a found view is
     * stored. If there is no root view or no match, it returns null and caches nothing. For
     * example, the first lookup of dataFieldsView searches the hierarchy, and later lookups come
     * from the map.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(viewId);
                if (view != null) {
                    cache.put(viewId, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key must match the one written in Companion.newInstance; a missing value fails the
        // null check below.
        String serializedCheck = requireArguments().getString("Check");
        Intrinsics.checkNotNull(serializedCheck);
        Check check = Check.Companion.fromString(serializedCheck);
        // Only the visibility changes here; the observer still binds an adapter, which has zero
        // rows.
        if (check.getItem().getDataFields().isEmpty()) {
            ((RelativeLayout) findCachedView(R.id.dataFieldsTitleLayout)).setVisibility(View.GONE);
            ((RecyclerView) findCachedView(R.id.dataFieldsView)).setVisibility(View.GONE);
        }
        Context context = requireContext();
        // Created before the observer is registered so that bindCheckResult finds it.
        viewManager = new LinearLayoutManager(context);
        FragmentActivity activity = requireActivity();
        String webServiceURL = getString(R.string.web_service);
        Intrinsics.checkNotNullExpressionValue(webServiceURL, "getString(R.string.web_service)");
        // The factory receives the web service URL from resources, this fragment as the error
        // listener, and the parsed check.
        CheckViewModelFactory factory = new CheckViewModelFactory(webServiceURL, this, check);
        // If the activity already holds a CheckViewModel, the provider returns that instance, and
        // this factory and its check go unused.
        ViewModel model = new ViewModelProvider(activity, factory).get(CheckViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(requir\u2026eckViewModel::class.java)");
        CheckViewModel checkViewModel = (CheckViewModel) model;
        viewModel = checkViewModel;
        if (checkViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            checkViewModel = null;
        }
        // The observer is tied to the view lifecycle, so it stops at onDestroyView and is
        // registered again when the view is recreated.
        checkViewModel.getCheckState().observe(getViewLifecycleOwner(), result -> bindCheckResult(this, result));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_data_fields, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down, so the next findCachedView searches the new hierarchy.
        clearViewCache();
    }

    /**
     * The static form of Companion.newInstance, for Kotlin callers.
     */
    public static DataFieldsFragment newInstance(Check check) {
        return Companion.newInstance(check);
    }

    /**
     * Adapter for the list of data fields on the RecyclerView
     */
    public static final class DataFieldsAdapter extends RecyclerView.Adapter<DataFieldsAdapter.DataFieldViewHolder> {
        private final List<DataField> dataSource;

        public DataFieldsAdapter(List<DataField> dataSource) {
            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
            this.dataSource = dataSource;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return dataSource.size();
        }

        // Invoked by the layout manager to replace the contents of the views
        @Override
        public void onBindViewHolder(DataFieldViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The position is within zero to getItemCount minus one; the field's text and value
            // fill the two text views of the row.
            DataField item = dataSource.get(position);
            ((TextView) holder.getView().findViewById(R.id.dataFieldTextView)).setText(item.getText());
            ((TextView) holder.getView().findViewById(R.id.dataFieldValueView)).setText(item.getValue());
        }

        // Create new views (invoked by the layout manager)
        @Override
        public DataFieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // create a new view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_field_view_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026view_item, parent, false)");
            return new DataFieldViewHolder(view);
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public final class DataFieldViewHolder extends RecyclerView.ViewHolder {
            private final View view;

            public DataFieldViewHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "view");
                this.view = view;
            }

            public final View getView() {
                return view;
            }
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Used by the static Companion field with a null marker; it only delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DataFieldsFragment newInstance(Check check) {
            Intrinsics.checkNotNullParameter(check, "check");
            Bundle bundle = new Bundle();
            // The serialized form is read back by Check.Companion.fromString in onActivityCreated.
            bundle.putString("Check", check.serialize());
            DataFieldsFragment fragment = new DataFieldsFragment();
            // Arguments are kept when the system recreates the fragment, so the check survives
            // that recreation.
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
