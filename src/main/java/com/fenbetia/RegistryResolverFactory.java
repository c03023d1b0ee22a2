/*
 * Resolves a source key by delegating directly to the given provider's lookup and returning its
 * provider-and-integer pair.
 */
package com.fenbetia;

public class RegistryResolverFactory
  implements ResolverFactory
{
  final Registry registry;

  public RegistryResolverFactory(Registry registry)
  {
    this.registry = registry;
  }

  public Pair<Provider, Integer> resolve(Provider2 provider, Source key)
    throws ResolveException
  {
    return provider.lookup(key);
  }
}
