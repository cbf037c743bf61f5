package app.provider

import B6.C_2
import B6.o_2
import F6.c_2
import android.content.Context
import app.config.ArgsBundle
import app.item.BaseComponent

interface SubProvider : c_2 {
    /**
     * SupportBaseProvider.addSubprovider calls this right after adding the sub-provider to its
     * list.
     */
    fun attach(provider: SupportBaseProvider)
    fun loadItems(context: Context, arguments: ArgsBundle): C_2<out BaseComponent>
    fun resolveLink(context: Context, arguments: ArgsBundle): o_2<Any> = o_2.m()
}
