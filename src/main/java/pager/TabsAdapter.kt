/*
 * Adapter for a fixed set of tab pages in which each position has its own view type: 0 is a model
 * page filled from a bundled JSON list, 1 is the annotation page and 2 is the effects page. Page
 * content comes from the adapter's own fields, not from the submitted list items. Created holders
 * are kept by view type so that the annotation page can be rebound later.
 */
package pager

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyberex.mytravel.R
import com.cyberex.mytravel.databinding.AnnotationPagerItemBinding
import com.cyberex.mytravel.databinding.EffectPagerItemBinding
import com.cyberex.mytravel.databinding.ModelPagerItemBinding
import com.cyberex.mytravel.ui.locationFeatures.VehicleJsonModel
import com.google.gson.Gson
import util.resIdByName

class TabsAdapter(
    private val itemClickedListener: (Int) -> Unit,
    private val onAnnotationTextChanged: (String) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(TabsDiffCallback()) {

    /**
     * Read on each bind of the annotation page and by rebindAnnotationPhoto. Null shows the
     * add-photo state.
     */
    var photoPath: String? = null
    /**
     * View ids on the model page that get the done foreground when the page is bound.
     */
    var doneViewIds: List<Int> = listOf()
    /**
     * Keyed by view type, which equals position, so each page keeps only its most recently created
     * holder.
     */
    var holders: MutableMap<Int, RecyclerView.ViewHolder> = mutableMapOf()
    var annotation: String = ""

    /**
     * Does nothing until the annotation holder at type 1 has been created.
     */
    fun rebindAnnotationPhoto() {
        (holders[1] as? AnnotationViewHolder)?.bindPhoto(photoPath)
    }

    /**
     * Returning the position gives every page a distinct type, which onCreateViewHolder uses to
     * choose the page, and stops holders from being reused across pages.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The effects page is not touched here. Setting the annotation text also fires the holder's
     * text watcher, so the callback receives the stored annotation again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ModelViewHolder) {
            holder.applyDoneForegrounds(doneViewIds)
        } else if(holder is AnnotationViewHolder) {
            holder.bindPhoto(photoPath)
            holder.setAnnotation(annotation)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder = when(viewType) {
            0 -> {
                val binding = ModelPagerItemBinding.inflate(layoutInflater, parent, false)
                val adapter = ModelListAdapter(itemClickedListener)
                binding.rvItems.apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = adapter
                }

                // Используем Gson для парсинга JSON
                val gson = Gson()
                // The raw JSON is read and parsed each time the model page is created, on the
                // thread that calls onCreateViewHolder.
                val inputStream = binding.root.context.resources.openRawResource(R.raw.vehicle_models)
                try {
                    val jsonString = inputStream.bufferedReader().use { it.readText() }
                    // Парсим JSON в список VehicleJsonModel
                    val vehicleModels = gson.fromJson(jsonString, Array<VehicleJsonModel>::class.java).asList()

                    // Формируем категории с порядком: "Popular", "Car", "Fly", "Sea", затем остальные
                    val allCategories = vehicleModels.flatMap { it.categories }

                    val distinctCategories: Set<String> = allCategories.toSet()
                    val desiredOrder = listOf("Popular", "Car", "Fly", "Sea")
                    // Categories named in desiredOrder come first, in that order, and the rest
                    // follow in first-seen order. For example, Sea, Bus, Popular becomes Popular,
                    // Sea, Bus.
                    val customOrderedCategories = mutableListOf<String>().apply {
                        // Категории из desiredOrder, если они есть в distinctCategories
                        desiredOrder.forEach { category ->
                            if (distinctCategories.contains(category)) {
                                add(category)
                            }
                        }
                        // Добавляем остальные категории, которые не входят в desiredOrder
                        distinctCategories.forEach { category ->
                            if (!this.contains(category)) {
                                add(category)
                            }
                        }
                    }

                    // A tab holds every model that lists its category, so one model can appear in
                    // several tabs. Models whose resIdByName value is 0 are dropped, and then tabs
                    // left empty are dropped.
                    val categoryTabs = customOrderedCategories.map { category ->
                        CategoryTab(category, vehicleModels
                            .filter { model -> category in model.categories }
                            .map { VehicleModel(it.categories, it.iconName, it.isPremium, it.modelFile, it.type, resIdByName( it.modelFile)) }
                            .filter { vehicleModel -> vehicleModel.resId != 0 })
                    }.filter { it.models.isNotEmpty() }

                    adapter.submitList(categoryTabs)
                } catch (e: Exception) {
                    // On any failure the page is still returned, with an empty inner list.
                    Log.e("SelectTabsAdapter-TAG",e.stackTraceToString())
                }

                ModelViewHolder(binding, itemClickedListener)
            }
            1 -> {
                val binding = AnnotationPagerItemBinding.inflate(layoutInflater, parent, false)
                AnnotationViewHolder(binding, itemClickedListener, onAnnotationTextChanged)
            }
            2 -> {
                val binding = EffectPagerItemBinding.inflate(layoutInflater, parent, false)
                EffectViewHolder(binding, itemClickedListener)
            }
            else -> {
                // Positions past 2 get a model page with no inner adapter or data.
                val binding = ModelPagerItemBinding.inflate(layoutInflater, parent, false)
                ModelViewHolder(binding, itemClickedListener)
            }
        }
        // Replaces any earlier holder of the same type.
        holders[viewType] = holder
        return holder
    }

}
