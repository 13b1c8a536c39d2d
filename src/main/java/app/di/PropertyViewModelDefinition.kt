/*
 * Koin definition that builds a PropertyViewModel from a String passed in at resolution time.
 */
package app.di

import app.onboarding.PropertyViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal class PropertyViewModelDefinition : Function2<Scope, ParametersHolder, PropertyViewModel> {
    /**
     * getOrNull looks up a String among the parameters, so parametersOf("abc") yields
     * PropertyViewModel("abc"). If none is found, it throws DefinitionParameterException naming
     * the type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PropertyViewModel = PropertyViewModel(
        p2.getOrNull<String>(String::class)
            ?: throw DefinitionParameterException("No value found for type '" + String::class.getFullName() + "'"))

    companion object {
        val instance: PropertyViewModelDefinition = PropertyViewModelDefinition()
    }
}
