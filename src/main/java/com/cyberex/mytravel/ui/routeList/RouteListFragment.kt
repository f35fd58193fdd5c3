/*
 * Lists saved routes and lets the user add the current route, delete a route by swiping and
 * confirming, or pick one to load. On view creation the fragment binds the layout, injects its
 * fields, logs an analytics event, wires the buttons and the recycler view, and asks the view
 * model to load routes. The routes flow is then collected while the view is started, and each list
 * goes to showRoutes. Choosing a route writes it into shared preferences, posts a fragment result
 * under a fixed key and navigates up.
 */
package com.cyberex.mytravel.ui.routeList

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import com.cyberex.mytravel.App
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.databinding.FragmentRouteListBinding
import com.cyberex.mytravel.domain.models.Route
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject
import routes.RouteListAdapter
import routes.RoutesViewModel
import routes.SwipeToDeleteCallback

class RouteListFragment : Fragment(R.layout.fragment_route_list) {
    lateinit var binding: FragmentRouteListBinding

    /**
     * The factory ignores modelClass and always returns the component's RoutesViewModel, so the
     * unchecked cast holds only when a RoutesViewModel is requested.
     */
    private val viewModel: RoutesViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return App.component.routesViewModel() as T
            }
        }
    }
    /**
     * The adapter calls back into onItemClickedListener with the tapped route.
     */
    private val listAdapter: RouteListAdapter = RouteListAdapter(::onItemClickedListener)

    @Inject
    lateinit var sharedPref: SharedPreferencesManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentRouteListBinding.bind(view)

        // Injection must come before setupListeners, which reads sharedPref; reading the lateinit
        // field earlier would throw.
        App.component.injectRouteListFragment(this)

        FirebaseAnalyst.logEvent("action_settings_open")

        setupListeners()

        setupRecyclerView()

        observeViewModel()
    }

    private fun observeViewModel() {
        val flow = viewModel.routes
        val lifecycleOwner = viewLifecycleOwner
        // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels it
        // below that, so no UI updates reach a stopped view.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collectLatest {
                    showRoutes(it)
                }
            }
        }
    }

    private fun setupListeners() {
        binding.ibBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // Add is offered only while shared preferences hold markers, that is, a current route
        // exists to save.
        binding.buttonAdd.visibility = if(sharedPref.markers != null) View.VISIBLE else View.GONE

        binding.buttonAdd.setOnClickListener {
            viewModel.addCurrentRoute()
            viewModel.setHasChanges(true)
            // Hiding the button after one tap keeps the same route from being added twice from
            // this screen.
            binding.buttonAdd.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        val rv = binding.rvRouteList
        rv.adapter = listAdapter
        rv.setHasFixedSize(true)

        val context = rv.context

        val swipeHandler = SwipeToDeleteCallback(listAdapter, context) { route ->
            // The route is removed only after the user confirms in the dialog
            showDeleteDialog(route)
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(rv)
        // Loading starts only after the adapter and swipe helper are attached, so the first
        // emitted list has somewhere to go.
        viewModel.loadRoutes()
    }

    private fun showDeleteDialog(route: Route) {
        // If the fragment is detached, no dialog is shown and the swiped row stays as the swipe
        // left it.
        val context = this.context ?: return

        val builder = DialogBuilder(context)
        builder.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_hello_dialog))


        val dialogView = layoutInflater.inflate(R.layout.dialog_delete_route, null)
        val btnOk = dialogView.findViewById<Button>(R.id.btnOk)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)

        builder.setView(dialogView)
        builder.setCancelable(true)
        // Back or a tap outside does what Cancel does.
        builder.setOnCancelListener { btnCancel.performClick() }

        val dialog = builder.show()

        // CANCEL → close dialog, leave item in place
        btnCancel.setOnClickListener {
            // The swipe left the row drawn off-screen; rebinding brings it back.
            listAdapter.notifyItemChanged(listAdapter.currentList.indexOf(route))
            dialog.dismiss()
        }

        // OK → remove the route
        btnOk.setOnClickListener {
            // The list updates through the routes flow once the view model emits the new list.
            viewModel.removeRoute(route)
            dialog.dismiss()
        }
    }

    private fun showRoutes(list: List<Route>) {
        // An empty list shows the placeholder container instead of leaving a blank screen.
        binding.containerEmptyList.visibility = if(list.isEmpty()) View.VISIBLE else View.GONE
        listAdapter.submitList(list)
    }

    private fun onItemClickedListener(route: Route) {
        // Storing the route's points as markers also makes the Add button visible the next time
        // this screen opens.
        sharedPref.markers = route.routeList
        sharedPref.loadedRouteDate = route.date

        // Whichever fragment registered a result listener under this key receives a bundle whose
        // value is the command key string itself.
        setFragmentResult(
            "MapFragmentResultListener_KEY",
            bundleOf("MAP_RESET_ROUTE_COMMAND_KEY" to "MAP_RESET_ROUTE_COMMAND_KEY")
        )
        findNavController().navigateUp()
    }
}
