package com.fenbetia;

class ConfigHolder
{
    final Provider2 provider;
    final Provider settings;
    final int index;

    ConfigHolder(Provider2 provider, Provider settings, int index)
    {
        this.provider = provider;
        this.settings = settings;
        this.index = index;
    }
    
}
